/*
 * Package-private MAC contract used by Pbkdf2Generator: set a key, MAC one input, and report the
 * output length.
 */
package crypto.kdf;

interface MacFunction {
	void setKey(byte[] key);
	byte[] digest(byte[] input);
	int getMacLength();
}
