/*
 * Unchecked wrapper that carries a repository failure as its cause.
 */
package com.selrarel.reactiverepository;

public final class RepositoryException extends RuntimeException {

    public RepositoryException(Throwable cause) {
        super(cause);
    }
}
