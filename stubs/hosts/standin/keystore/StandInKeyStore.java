// Stand-in for: the default key store type of an Android device ("BKS"), which keeps an entry that
// has no password, as SecureKeyValueStoreImpl writes its AES key. The JVM that Robolectric runs on
// refuses a SecretKeyEntry without a password in each of its key store types. Tests only
// (stubs/hosts): install() registers this type and makes it the default; the entries are kept in a
// PKCS#12 key store of the JVM, an entry without a password under an empty one.
package standin.keystore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

public final class StandInKeyStore extends KeyStoreSpi {

    private static final String TYPE = "BKS";
    private static final char[] NO_PASSWORD = new char[0];

    private final KeyStore store;

    public StandInKeyStore() throws KeyStoreException {
        store = KeyStore.getInstance("pkcs12");
    }

    /** Makes this the JVM's default key store type, as a device's is; the JVM's trust store keeps its own type. */
    public static synchronized void install() {
        if (Security.getProvider("StandInKeyStore") != null) {
            return;
        }
        if (System.getProperty("javax.net.ssl.trustStoreType") == null) {
            System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        }
        Provider provider = new Provider("StandInKeyStore", "1.0", "device default key store type") { };
        provider.put("KeyStore." + TYPE, StandInKeyStore.class.getName());
        Security.insertProviderAt(provider, 1);
        Security.setProperty("keystore.type", TYPE);
    }

    private static char[] password(char[] password) {
        return password == null ? NO_PASSWORD : password;
    }

    private KeyStore.ProtectionParameter protection(String alias, KeyStore.ProtectionParameter protection)
            throws KeyStoreException {
        return protection == null && !store.isCertificateEntry(alias) ? new KeyStore.PasswordProtection(NO_PASSWORD) : protection;
    }

    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
        return store.containsAlias(alias) ? store.getEntry(alias, protection(alias, protection)) : null;
    }

    @Override
    public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection)
            throws KeyStoreException {
        store.setEntry(alias, entry, entry instanceof KeyStore.TrustedCertificateEntry || protection != null
                ? protection : new KeyStore.PasswordProtection(NO_PASSWORD));
    }

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        try {
            return store.getKey(alias, password(password));
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        store.setKeyEntry(alias, key, password(password), chain);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        store.setKeyEntry(alias, key, chain);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        try {
            return store.getCertificateChain(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        try {
            return store.getCertificate(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        try {
            return store.getCreationDate(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        store.setCertificateEntry(alias, cert);
    }

    @Override
    public void engineDeleteEntry(String alias) throws KeyStoreException {
        store.deleteEntry(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        try {
            return store.aliases();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        try {
            return store.containsAlias(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int engineSize() {
        try {
            return store.size();
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        try {
            return store.isKeyEntry(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        try {
            return store.isCertificateEntry(alias);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        try {
            return store.getCertificateAlias(cert);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void engineStore(OutputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        try {
            store.store(stream, password);
        } catch (KeyStoreException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void engineLoad(InputStream stream, char[] password)
            throws IOException, NoSuchAlgorithmException, CertificateException {
        store.load(stream, password);
    }
}
