/*
 * Decides whether a persisted installation entry's auth token needs refreshing by comparing its
 * creation time plus lifetime, in epoch seconds, against the current wall-clock time moved forward
 * by the margin; an entry whose auth token is null or empty always needs one.
 */
package app.session;

import android.text.TextUtils;

import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.google.firebase.installations.time.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker {

    // Tokens expiring within this margin are treated as expired.
    public static final long MAX_AGE_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static ExpiryChecker instance;

    public final Clock timeSource;

    public ExpiryChecker(Clock timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * Returns true when the token is missing or expires within the next hour.
     */
    public boolean needsRefresh(final PersistedInstallationEntry token) {
        final boolean validFormat = !TextUtils.isEmpty(token.getAuthToken());

        if (validFormat) {
            // Example: created at 1000 s with a 3600 s lifetime gives expiry 4600; at now = 1000 s
            // the threshold is 4600, so no refresh, but one second later a refresh is needed.
            final long expiry = token.getTokenCreationEpochInSecs() + token.getExpiresInSecs();

            final boolean notExpired =  expiry >= MAX_AGE_SECONDS +
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            return !notExpired;
        }

        return true;
    }
}
