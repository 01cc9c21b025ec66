/*
 * Names the three states of a load: in progress, succeeded and failed.
 */
package com.fendatia.musicgo.loading;

public enum  LoadState {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL
}
