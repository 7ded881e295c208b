package com.telvoro.fitness.ui.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Test helper: the package manager's reading of an installer's signers, which Robolectric lacks (its
 * APK parser cannot open a v1 signature here). The archive is read and verified as a signed JAR; an
 * unsigned, altered or unreadable archive gives null, as on a device.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedArchiveShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        Set<Signature> signers = new LinkedHashSet<>();
        try (JarFile jar = new JarFile(archiveFilePath, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) > 0) {
                        // reading the entry verifies it
                    }
                }
                if (entry.getCertificates() == null) {
                    return null;
                }
                for (Certificate certificate : entry.getCertificates()) {
                    signers.add(new Signature(certificate.getEncoded()));
                }
            }
        } catch (IOException | GeneralSecurityException | SecurityException e) {
            return null;
        }
        PackageInfo info = new PackageInfo();
        info.signatures = signers.toArray(new Signature[0]);
        return info;
    }
}
