/*
 * Derives a key from a password with the PBKDF2 block scheme, keyed by a MAC that defaults to a
 * MacEngine built from the params algorithm. generateKey keys the MAC with the password bytes and
 * splits the requested length into MAC-sized blocks. Each block is the XOR of chained MAC rounds
 * over the salt plus a block index. Because the prf field is kept and re-keyed on every
 * generateKey call, one instance should not derive keys from several threads at once.
 */
package crypto.kdf;

import java.util.Objects;

import net.lingala.zip4j.util.Zip4jUtil;

public class Pbkdf2Generator {
	private MacFunction prf;
	private KeyDerivationParams params;

	public Pbkdf2Generator(KeyDerivationParams params) {
		this(params, null);
	}

	public Pbkdf2Generator(KeyDerivationParams params, MacFunction hmac) {
		this.params = params;
		this.prf = hmac;
	}

	private byte[] deriveBlocks(MacFunction mac, byte[] salt, int iterations, int dkLen) {
		byte[] dklt;
		if (salt == null) {
			salt = new byte[0];
		}
		int macLen = mac.getMacLength();
		// With a 32-byte MAC, dkLen 20 gives 1 block and dkLen 64 gives 2.
		int blocks = ceilDiv(dkLen, macLen);
		// r is the bytes used from the last block; dkLen 20 gives r 20, which is under 32, so the
		// result is trimmed to 20 bytes.
		int r = dkLen - (blocks - 1) * macLen;
		dklt = new byte[macLen * blocks];
		int targetOffset = 0;
		for (int i = 1; i <= blocks; i++) {
			computeBlock(dklt, targetOffset, mac, salt, iterations, i);
			targetOffset += macLen;
		}
		// Trim the last block when the requested length is not a multiple of the MAC length
		if (r < macLen) {
			byte[] dklTrunc = new byte[dkLen];
			System.arraycopy(dklt, 0, dklTrunc, 0, dkLen);
			return dklTrunc;
		}
		return dklt;
	}

	// Computes one output block: XOR of the chained MAC rounds over salt || blockIndex
	private void computeBlock(byte[] dkl, int dklOffset, MacFunction mac, byte[] salt, int i_rounds, int blockIndex) {
		int macLen = mac.getMacLength();
		// Starts all zero so the XOR accumulates every round; with zero rounds the block stays
		// zero.
		byte[] newSalt = new byte[macLen];
		byte[] bufferToMac = new byte[salt.length + 4];
		System.arraycopy(salt, 0, bufferToMac, 0, salt.length);
		// Block indices start at 1 and are appended after the salt.
		writeInt(bufferToMac, salt.length, blockIndex);
		for (int i = 0; i < i_rounds; i++) {
			// Each round MACs the previous round's output, so only the first round sees the salt.
			bufferToMac = mac.digest(bufferToMac);
			xorInto(newSalt, bufferToMac);
		}
		System.arraycopy(newSalt, 0, dkl, dklOffset, macLen);
	}

	private void initMac(byte[] pwd) {
		if (prf == null) {
			prf = new MacEngine(params.getAlgorithm());
		}
		prf.setKey(pwd);
	}

	private int ceilDiv(int n, int d) {
		// Rounds up; 64 / 32 gives 2, while 65 / 32 gives 2 + 1.
		int additionalBlock = n % d > 0 ? 1 : 0;
		return n / d + additionalBlock;
	}

	private void xorInto(byte[] source, byte[] target) {
		for (int i = 0; i < source.length; i++) {
			source[i] = (byte)(source[i] ^ target[i]);
		}
	}

	// Writes i as a big-endian 32-bit integer
	protected void writeInt(byte[] buf, int offset, int i) {
		// For i 300: 300 / 256 = 1 and (byte) 300 = 44, giving bytes 0, 0, 1, 44.
		buf[offset] = (byte)(i / 16777216);
		buf[offset + 1] = (byte)(i / 65536);
		buf[offset + 2] = (byte)(i / 256);
		buf[offset + 3] = (byte)i;
	}

	public byte[] generateKey(char[] pwd, int derivedKeyLength) {
		Objects.requireNonNull(pwd);
		// The password bytes become the MAC key through initMac.
		byte[] pwdBytes = Zip4jUtil.convertCharArrayToByteArray(pwd, true);
		initMac(pwdBytes);
		// Zero means a single MAC-length block.
		if (derivedKeyLength == 0) {
			derivedKeyLength = prf.getMacLength();
		}
		return deriveBlocks(prf, params.getSalt(), params.getIterations(), derivedKeyLength);
	}
}
