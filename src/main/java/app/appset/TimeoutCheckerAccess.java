package app.appset;

/** Marks TimeoutChecker's constructor as used from AppSetIdCache; it carries nothing. */
final class TimeoutCheckerAccess {
    private TimeoutCheckerAccess() {
    }
}
