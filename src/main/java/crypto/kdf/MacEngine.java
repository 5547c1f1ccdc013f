/*
 * Adapts javax.crypto.Mac to MacFunction, keyed with raw bytes and the same algorithm name used to
 * look up the Mac. Checked exceptions are rethrown as RuntimeException.
 */
package crypto.kdf;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacEngine implements MacFunction {
	private Mac mac;
	private int macLength;
	private String algorithm;

	public MacEngine(String algorithm) {
		this.algorithm = algorithm;
		try {
			// An unknown algorithm name fails here in the constructor, not on first use.
			this.mac = Mac.getInstance(algorithm);
			macLength = mac.getMacLength();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public byte[] digest(byte[] input) {
		// doFinal resets the Mac but keeps its key, so repeated digests each start fresh under the
		// same key.
		return mac.doFinal(input);
	}

	@Override
	public int getMacLength() {
		return macLength;
	}

	@Override
	public void setKey(byte[] key) {
		try {
			// Each call re-keys the Mac, replacing any earlier key.
			mac.init(new SecretKeySpec(key, algorithm));
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Finishes data fed through update and resets the Mac for the next message.
	 */
	public byte[] finish() {
		return mac.doFinal();
	}

	public void update(byte[] bufferToMac, int offset, int len) {
		try {
			mac.update(bufferToMac, offset, len);
		} catch (IllegalStateException e) {
			throw new RuntimeException(e);
		}
	}
}
