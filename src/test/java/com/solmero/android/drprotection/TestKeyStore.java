/*
 * Registers a JCA provider under the platform key store's name. Its key generator and key store
 * share one static map, so a key generated by one object is found by any Store instance. The
 * generator learns its alias from the parameter spec passed at init and files each new key under
 * that alias, so init with a KeyGenParameterSpec must come before generateKey. install adds this
 * provider and Bouncy Castle once per JVM.
 */
package com.solmero.android.drprotection;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The device's key store as a JVM provider named "AndroidKeyStore" (Robolectric has none): AES keys
 * generated under the alias of the last KeyGenParameterSpec and kept in memory; ciphers come from
 * Bouncy Castle, which knows the device's "PKCS7Padding" name.
 */
public final class TestKeyStore extends Provider {
    /**
     * Static, so it is shared by every Store and every test in the same JVM; insertion order keeps
     * aliases listed in creation order.
     */
    static final Map<String, Key> KEYS = new LinkedHashMap<>();
    /**
     * Set only by the spec-taking engineInit; a key generated before that is stored under null.
     */
    static String alias;

    private TestKeyStore() {
        super("AndroidKeyStore", 1.0, "test stand-in for the device key store");
        // These are class names, not instances: JCA creates each engine reflectively, which is why
        // both are public static nested classes.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    public static void install() {
        // Checks only this provider's name, so repeated calls add nothing; Bouncy Castle is added
        // only together with it.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStore());
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        @Override protected void engineInit(SecureRandom random) { }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type throws ClassCastException.
            alias = ((android.security.keystore.KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override protected void engineInit(int keysize, SecureRandom random) { }

        @Override protected SecretKey engineGenerateKey() {
            // Always a random 128-bit key; the key size passed to init is ignored.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String name, char[] password) {
            return KEYS.get(name);
        }

        /**
         * Keys only: no certificate is ever held or returned.
         */
        @Override public Certificate[] engineGetCertificateChain(String name) {
            return null;
        }

        @Override public Certificate engineGetCertificate(String name) {
            return null;
        }

        @Override public Date engineGetCreationDate(String name) {
            return new Date();
        }

        @Override public void engineSetKeyEntry(String name, Key key, char[] password, Certificate[] chain) {
            KEYS.put(name, key);
        }

        /**
         * Encoded keys are dropped; only Key objects are stored.
         */
        @Override public void engineSetKeyEntry(String name, byte[] key, Certificate[] chain) { }

        @Override public void engineSetCertificateEntry(String name, Certificate cert) { }

        @Override public void engineDeleteEntry(String name) {
            KEYS.remove(name);
        }

        @Override public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override public boolean engineContainsAlias(String name) {
            return KEYS.containsKey(name);
        }

        @Override public int engineSize() {
            return KEYS.size();
        }

        @Override public boolean engineIsKeyEntry(String name) {
            return KEYS.containsKey(name);
        }

        @Override public boolean engineIsCertificateEntry(String name) {
            return false;
        }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override public void engineStore(OutputStream stream, char[] password) { }

        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
