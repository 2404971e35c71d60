// Stand-in for SwipeRefreshLayout's OnRefreshListener.
package listeners;

public interface PageListener {
    void onRefresh();
}
