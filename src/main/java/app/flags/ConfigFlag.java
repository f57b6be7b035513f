/*
 * Maps each integer kind to one named configuration flag and reads that flag's value on demand.
 * The static block builds one shared instance for each kind from 0 to 29. resolve switches on the
 * stored kind to choose which registry classes to touch and which key to read. Each call repeats
 * the full lookup. The returned object is a Boolean, Long, Integer or String, depending on the
 * branch.
 */
package app.flags;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.gms.internal.measurement.V1_2;
import com.google.android.gms.internal.measurement.W1;
import com.google.android.gms.internal.measurement.X1_2;
import com.google.android.gms.internal.measurement.Y1_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.f1;
import com.google.android.gms.internal.measurement.k2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.m2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.s2_2;
import com.google.android.gms.internal.measurement.t2_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.util.List;

/**
 * Callers use the public constants. The constructor is also public, so an instance can be built
 * with any other kind, and such an instance falls through to the default branch of resolve.
 */
public final class ConfigFlag implements ValueSource {
    public static final ConfigFlag SAMPLE_PERIOD_MILLIS;
    public static final ConfigFlag SGTM_RETRY_MAX_WAIT_MILLIS;
    public static final ConfigFlag SGTM_BATCHES_RETRIEVAL_LIMIT;
    public static final ConfigFlag SGTM_MIN_DELAY_AFTER_BACKGROUND;
    public static final ConfigFlag UPLOAD_BACKOFF_PERIOD;
    public static final ConfigFlag REALTIME_UPLOAD_INTERVAL;
    public static final ConfigFlag ALARM_MANAGER_MIN_INTERVAL;
    public static final ConfigFlag INITIAL_UPLOAD_DELAY_TIME;
    public static final ConfigFlag UPLOAD_RETRY_COUNT;
    public static final ConfigFlag MAX_CURRENCY_TRACKED;
    public static final ConfigFlag SERVICE_CLIENT_RECONNECT_MILLIS;
    public static final ConfigFlag CONFIG_URL_AUTHORITY;
    public static final ConfigFlag TEST_INT_FLAG;

    public static final ConfigFlag MAX_ITEM_SCOPED_CUSTOM_PARAMETERS;
    public static final ConfigFlag SDK_ATTRIBUTION_CACHE_TTL;
    public static final ConfigFlag ATTRIBUTION_MIN_AD_SERVICES_VERSION;
    public static final ConfigFlag ATTRIBUTION_URI_AUTHORITY;
    public static final ConfigFlag ATTRIBUTION_APP_ALLOWLIST;
    public static final ConfigFlag ATTRIBUTION_QUERY_PARAMETERS_TO_REMOVE;
    public static final ConfigFlag ATTRIBUTION_MAX_RETRY_DELAY_SECONDS;
    public static final ConfigFlag MAX_TRIGGER_REGISTRATIONS_PER_DAY;
    public static final ConfigFlag ATTRIBUTION_NOTIFY_APP_DELAY_MILLIS;
    public static final ConfigFlag MAX_BUNDLE_SIZE;
    /**
     * These FEATURE_ENABLED constants resolve through their own classes and fields, not through a
     * key string. Their names are the only label the code gives them.
     */
    public static final ConfigFlag FIRST_FEATURE_ENABLED;
    public static final ConfigFlag SECOND_FEATURE_ENABLED;
    public static final ConfigFlag THIRD_FEATURE_ENABLED;
    public static final ConfigFlag FOURTH_FEATURE_ENABLED;

    public static final ConfigFlag ATTRIBUTION_UUID_GENERATION;
    public static final ConfigFlag FIFTH_FEATURE_ENABLED;
    public static final ConfigFlag SIXTH_FEATURE_ENABLED;
    /**
     * Selects the branch taken in resolve. It is fixed at construction and must match the case
     * label for its flag. Renumbering a constant without moving its case changes which flag that
     * constant reads.
     */
    public final int kind;

    public ConfigFlag(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a boxed value whose type depends on kind: Boolean for 23 to 29, String for 11 and 16
     * to 18, and Integer for kinds 2, 8, 9, 12, 13, 15, 19, 20, 21 and 22. Every other kind
     * returns Long. Callers must therefore cast to the type of the specific flag.
     */
    @Override
    public final Object resolve() {
        // Each branch touches the flag registry first so it is initialized before the flag is read.
        switch (this.kind) {
            // The case labels are not in numeric order. Order has no effect because every case
            // returns, and each kind from 0 to 28 has its own label.
            case 24:
                List list = ArrayLengthContinuation.entries;
                s2_2 extension = (s2_2) r2_2.A.z.z;
                return (Boolean) t2_2.a.get();
            case 26:
                List list2 = ArrayLengthContinuation.entries;
                l2_2 extension2 = (l2_2) k2.A.z.z;
                return (Boolean) m2.a.get();
            case 25:
                List list3 = ArrayLengthContinuation.entries;
                x1_2 extension3 = (x1_2) w1_2.A.z.z;
                return (Boolean) y1_2.b.get();
            case 27:
                List list4 = ArrayLengthContinuation.entries;
                S1_2.A.get();
                // Unlike the other Boolean branches, this one builds its value from the key string
                // through U1_2.a.b, with a true literal and the number 8 alongside, after calling
                // S1_2.A.get().
                return (Boolean) U1_2.a.b(true, "measurement.rb.attribution.uuid_generation", 8).get();
            case 2:
                List list5 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                // The int cast keeps only the low 32 bits of the long. A value of 5 comes back as
                // Integer 5, while anything above Integer.MAX_VALUE would wrap to a different
                // number.
                return (int)((Long)f1.a.f(5L,  46, "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue();
            case 1:
                List list6 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long)f1.a.f(21600000L,  43, "measurement.sgtm.batch.retry_max_wait").get();
            case 3:
                List list7 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long)f1.a.f(600000L,  48, "measurement.sgtm.upload.min_delay_after_background").get();
            case 4:
                List list8 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                // Long branches autobox back to Long, so a caller doing (Integer) resolve() on
                // this kind gets a ClassCastException.
                return (Long) f1.a.f(43200000L,  63, "measurement.upload.backoff_period").get();
            case 10:
                List list9 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long) f1.a.f(1000L,  38, "measurement.service_client.reconnect_millis").get();
            case 5:
                List list10 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long) f1.a.f(10000L,  33, "measurement.upload.realtime_upload_interval").get();
            case 6:
                List list11 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long) f1.a.f(60000L,  27, "measurement.alarm_manager.minimum_interval").get();
            case 21:
                List list12 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                // The narrowing here is the same as in the other Integer branches. A 3000 literal
                // comes back as Integer 3000, not Long, even though the constant's name ends in
                // MILLIS like several of the Long-returning kinds.
                return (int)((Long) f1.a.f(3000L,  30, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            case 14:
                List list13 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long) f1.a.f(604800000L,  61, "measurement.sdk.attribution.cache.ttl").get();
            case 7:
                List list14 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long) f1.a.f(15000L,  64, "measurement.upload.initial_upload_delay_time").get();
            case 9:
                List list15 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(4L,  17, "measurement.lifetimevalue.max_currency_tracked").get()).longValue();
            case 22:
                List list16 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                // 65536 fits in an int, so when the read value equals the literal, this branch
                // returns Integer 65536 unchanged.
                return (int)((Long) f1.a.f(65536L,  66, "measurement.upload.max_bundle_size").get()).longValue();
            case 13:
                List list17 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(27L,  23, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue();
            case 20:
                List list18 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(1000L,  24, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
            case 8:
                List list19 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(6L,  76, "measurement.upload.retry_count").get()).longValue();
            case 0:
                List list20 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (Long)f1.a.f(86400000L,  29, "measurement.monitoring.sample_period_millis").get();
            case 16:
                List list21 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                // The String branches call f1.a.h with the key first. The Long branches call
                // f1.a.f with the key last, so keep each argument order when adding a flag.
                return (String)f1.a.h("measurement.rb.attribution.uri_authority",  56, "google-analytics.com").get();
            case 17:
                List list22 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (String)f1.a.h("measurement.rb.attribution.app_allowlist",  32, "").get();
            case 15:
                List list23 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(7L,  26, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
            case 18:
                List list24 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (String)f1.a.h("measurement.rb.attribution.query_parameters_to_remove",  59, "").get();
            case 19:
                List list25 = ArrayLengthContinuation.entries;
                d1_2.A.get();
                return (int)((Long) f1.a.f(16L, 54, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue();
            case 23:
                List list26 = ArrayLengthContinuation.entries;
                A1_2 extension4 = (A1_2) z1_2.A.z.z;
                return (Boolean) B1_2.c.get();
            case 28:
                List list27 = ArrayLengthContinuation.entries;
                W1 extension5 = (W1) V1_2.A.z.z;
               return (Boolean) X1_2.a.get();
            // Although default sits mid-switch, it runs only when no case label matches. It
            // therefore serves kind 29, SIXTH_FEATURE_ENABLED, and any kind outside 0 to 29, and
            // the cases 11 and 12 below it are still reachable.
            default:
                List list28 = ArrayLengthContinuation.entries;
                Z1_2 extension6 = (Z1_2) Y1_2.A.z.z;
                return (Boolean) a2_2.a.get();
            case 11:
                List list29 = ArrayLengthContinuation.entries;
                d1_2.A.get();
               // Reads through the same d1_2 and f1 pair as most numeric kinds, even though it
               // comes after the default label.
               return (String)f1.a.h("measurement.config.url_authority", 7, "app-measurement.com").get();
            case 12:
                List list30 = ArrayLengthContinuation.entries;
                // Kind 12 is the only branch that uses P1_2 and R1_2 instead of d1_2 and f1. Its
                // long literal is -2, which after narrowing comes back as Integer -2.
                P1_2.A.get();
                return (int)((Long) R1_2.a.f(-2L,  3, "measurement.test.int_flag").get()).longValue();
        }
    }

    static {
        // Each constant's kind must equal the case label that reads its key in resolve. For
        // example, SAMPLE_PERIOD_MILLIS is 0, and case 0 reads the monitoring sample_period_millis
        // key.
        SAMPLE_PERIOD_MILLIS = new ConfigFlag(0);
        SGTM_RETRY_MAX_WAIT_MILLIS = new ConfigFlag(1);
        SGTM_BATCHES_RETRIEVAL_LIMIT = new ConfigFlag(2);
        SGTM_MIN_DELAY_AFTER_BACKGROUND = new ConfigFlag(3);
        UPLOAD_BACKOFF_PERIOD = new ConfigFlag(4);
        REALTIME_UPLOAD_INTERVAL = new ConfigFlag(5);
        ALARM_MANAGER_MIN_INTERVAL = new ConfigFlag(6);
        INITIAL_UPLOAD_DELAY_TIME = new ConfigFlag(7);
        UPLOAD_RETRY_COUNT = new ConfigFlag(8);
        MAX_CURRENCY_TRACKED = new ConfigFlag(9);
        SERVICE_CLIENT_RECONNECT_MILLIS = new ConfigFlag(10);
        CONFIG_URL_AUTHORITY = new ConfigFlag(11);
        TEST_INT_FLAG = new ConfigFlag(12);

        MAX_ITEM_SCOPED_CUSTOM_PARAMETERS = new ConfigFlag(13);
        SDK_ATTRIBUTION_CACHE_TTL = new ConfigFlag(14);
        ATTRIBUTION_MIN_AD_SERVICES_VERSION = new ConfigFlag(15);
        ATTRIBUTION_URI_AUTHORITY = new ConfigFlag(16);
        ATTRIBUTION_APP_ALLOWLIST = new ConfigFlag(17);
        ATTRIBUTION_QUERY_PARAMETERS_TO_REMOVE = new ConfigFlag(18);
        ATTRIBUTION_MAX_RETRY_DELAY_SECONDS = new ConfigFlag(19);
        MAX_TRIGGER_REGISTRATIONS_PER_DAY = new ConfigFlag(20);
        ATTRIBUTION_NOTIFY_APP_DELAY_MILLIS = new ConfigFlag(21);
        MAX_BUNDLE_SIZE = new ConfigFlag(22);
        // Kinds 23 to 29 form the contiguous Boolean range. A new kind 30 added without its own
        // case would land in default and return the same value as kind 29.
        FIRST_FEATURE_ENABLED = new ConfigFlag(23);
        SECOND_FEATURE_ENABLED = new ConfigFlag(24);
        THIRD_FEATURE_ENABLED = new ConfigFlag(25);
        FOURTH_FEATURE_ENABLED = new ConfigFlag(26);

        ATTRIBUTION_UUID_GENERATION = new ConfigFlag(27);
        FIFTH_FEATURE_ENABLED = new ConfigFlag(28);
        SIXTH_FEATURE_ENABLED = new ConfigFlag(29);
    }
}
