/*
 * Filename filter that accepts names beginning with the stored prefix, using case-sensitive
 * startsWith; the directory argument is ignored.
 */
package crashlytics.persistence;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.startsWith(this.prefix);
    }
}
