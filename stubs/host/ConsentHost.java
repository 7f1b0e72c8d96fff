/*
 * Stand-in of the native host program that loads AGConsent: builds stubs/native/consent_host.c with
 * the machine's C compiler against the JDK's headers, loads it, and reads back the callbacks it
 * recorded.
 */
package host;

import java.io.File;

public final class ConsentHost {
    public static native String records();

    public static void load(File projectDir) throws Exception {
        File source = new File(projectDir, "stubs/native/consent_host.c");
        File library = new File(projectDir, "target/libconsent_host.so");
        String include = System.getProperty("java.home") + "/include";
        Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I", include, "-I", include + "/linux", "-o",
                library.getPath(), source.getPath()).inheritIO().start();
        if (gcc.waitFor() != 0) {
            throw new IllegalStateException("gcc could not build " + source);
        }
        System.load(library.getAbsolutePath());
    }
}
