// Stand-in for Material's BottomSheetCallback: the sheet here is not dragged, so it only holds its dialog.
package sheet;

public final class SheetCallback {
    public final SheetDialog dialog;

    public SheetCallback(SheetDialog dialog) {
        this.dialog = dialog;
    }
}
