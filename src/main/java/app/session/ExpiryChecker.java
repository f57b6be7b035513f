package app.session;

import android.text.TextUtils;

import app.session.model.TokenRecord;
import app.time.TimeSource;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker {

    // Tokens expiring within this margin are treated as expired.
    public static final long MAX_AGE_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static ExpiryChecker instance;

    public final TimeSource timeSource;

    public ExpiryChecker(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * Returns true when the token is missing or expires within the next hour.
     */
    public boolean needsRefresh(final TokenRecord token) {
        final boolean validFormat = !TextUtils.isEmpty(token.authToken);

        if (validFormat) {
            final long expiry = token.createdAtSeconds + token.lifetimeSeconds;

            final boolean notExpired =  expiry >= MAX_AGE_SECONDS +
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            return !notExpired;
        }

        return true;
    }
}
