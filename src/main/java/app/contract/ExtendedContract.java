package app.contract;

import kotlin.Function;

/**
 * Joins ContractBase and Function and adds no members of its own.
 */
public interface ExtendedContract extends kotlin.reflect.KCallable, Function {
}
