package app.contract;

import X4.c_2;

/**
 * Joins ContractBase and c_2 and adds no members of its own.
 */
public interface ExtendedContract extends ContractBase, c_2 {
}
