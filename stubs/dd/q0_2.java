// Stand-in for Crashlytics' SessionReportingCoordinator (not served); only its type is used.
package dd;

public final class q0_2 {}
