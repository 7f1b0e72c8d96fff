/*
 * Heuristically decides whether the Android device is rooted. isDeviceRooted, reached through the
 * shared CHECKS instance, tries the build tags for "test-keys", then su binaries at fixed paths,
 * then running which su, and the first hit returns true. An exception reaching isDeviceRooted ends
 * the checks with false.
 */
package app.root;

import android.os.Build;

import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class RootDetector {

    public static final RootChecks CHECKS = new RootChecks();

    public static final class RootChecks {

        public final boolean hasSuFile() {
            try {
                // Keeps the IOException handler legal; nothing below throws it.
                if (false) {
                    throw (IOException) null;
                }
                // One existing path is enough; only existence is tested, not whether the file can
                // run.
                String[] paths = new String[]{"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
                for (String filePath : paths) {
                    if (new File(filePath).exists()) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;

        }

        public final boolean hasSuWhich() {
            ArrayList<String> strings = new ArrayList<>();
            Process process;
            try {
                // Failing to start the process, e.g. no which binary at that path, counts as not
                // rooted.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            } catch (Exception e) {
                return false;
            }
            try {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        // Any output line means which found su; empty output gives false.
                        return !strings.isEmpty();
                    }
                    strings.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ends the process and closes its streams, the reader's among them.
                process.destroy();
            }
            // Reached only when reading fails; lines read before the failure still count.
            return !strings.isEmpty();

        }

        public final boolean isDeviceRooted() {
            try {
                // A null TAGS skips the tag test instead of throwing, and the su-file check runs
                // only when the tag test fails.
                if (( Build.TAGS != null && StringsKt.contains(Build.TAGS, "test-keys", false))
                        || hasSuFile()) {
                    return true;
                }
                if (hasSuWhich()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
