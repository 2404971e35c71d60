// Stand-in for AndroidX's WorkerParameters: what WorkManager hands a worker; the workers here read nothing from it.
package androidx.work;

public final class WorkerParameters {
}
