/*
 * Holds the inputs for key derivation: algorithm name, provider, salt, iteration count and
 * optional key bytes. Pbkdf2Generator reads the algorithm, salt and iterations.
 */
package crypto.kdf;

public class KeyDerivationParams {
	protected String algorithm;
	protected String provider;
	/**
	 * May be null; Pbkdf2Generator then derives with an empty salt.
	 */
	protected byte[] salt;
	protected int iterations;
	protected byte[] keyBytes;

	public KeyDerivationParams(String algorithm, String provider, byte[] salt,
			int iterations) {
		// Leaves keyBytes null.
		this(algorithm, provider, salt, iterations, null);
	}

	public KeyDerivationParams(String algorithm, String provider, byte[] salt,
			int iterations, byte[] keyBytes) {
		this.algorithm = algorithm;
		this.provider = provider;
		this.salt = salt;
		this.iterations = iterations;
		this.keyBytes = keyBytes;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public byte[] getSalt() {
		return salt;
	}

	public int getIterations() {
		return iterations;
	}
}
