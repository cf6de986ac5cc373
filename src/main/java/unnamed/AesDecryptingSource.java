/*
 * Wraps another StreamSource and decrypts its bytes with AES/CBC/PKCS7Padding, using the key and
 * IV given at construction. open builds the cipher, wraps the upstream in a SourceInputStream that
 * feeds a CipherInputStream, and opens the upstream at once. read then pulls decrypted bytes from
 * that stream, so it needs a prior successful open. close drops the cipher stream and closes the
 * upstream only while a stream exists, so a second close after one open does nothing. Listeners,
 * headers and the URI all pass straight through to the upstream.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptingSource implements StreamSource {
    /**
     * Set by open and cleared by close; null means no session is open.
     */
    public CipherInputStream cipherStream;
    public final byte[] iv;
    public final byte[] key;
    public final StreamSource upstream;

    public AesDecryptingSource(StreamSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override // unnamed.StreamSource
    public final void addTransferListener(TransferObserver transferObserver) {
        transferObserver.getClass();
        this.upstream.addTransferListener(transferObserver);
    }

    @Override // unnamed.StreamSource
    public final void close() {
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override // unnamed.StreamSource
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // unnamed.StreamSource
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override // unnamed.StreamSource
    public final long open(SourceSpec sourceSpec) throws ParserException, DataSourceException,
            CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // If the transformation is unavailable, the error goes to ErrorHandler and open
            // returns 0 without touching the upstream.
            ErrorHandler.handle(e);
            return 0L;
        }
        try {
            // Mode 2 is Cipher.DECRYPT_MODE. A key or IV the provider rejects is passed to
            // ErrorHandler and then rethrown wrapped in RuntimeException.
            cipher.init(2, new SecretKeySpec(this.key, "AES"), new IvParameterSpec(this.iv));
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            ErrorHandler.handle(e);
            throw new RuntimeException(e);
        }
        SourceInputStream sourceInputStream = new SourceInputStream(this.upstream, sourceSpec);
        this.cipherStream = new CipherInputStream(sourceInputStream, cipher);
        // Opening the upstream here makes its open errors surface from this open rather than from
        // the first read; setting opened records that it is already open.
        if (!sourceInputStream.opened) {
            sourceInputStream.source.open(sourceInputStream.spec);
            sourceInputStream.opened = true;
        }
        // Returns -1 rather than a length, whatever the upstream's open reported.
        return -1L;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            CipherInputStream cipherInputStream = this.cipherStream;
            // getClass throws NullPointerException when read is called before open or after close.
            cipherInputStream.getClass();
            int read = cipherInputStream.read(bArr, i, i2);
            // Any negative count from the cipher stream, meaning end of stream, is reported as -1.
            if (read < 0) {
                return -1;
            }
            return read;
        } catch (Throwable thrown) {
            // Checked exceptions from the cipher stream, such as IOException, reach the caller
            // unwrapped even though read declares none.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
