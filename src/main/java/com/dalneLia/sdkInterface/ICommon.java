/*
 * Declares an empty interface with no constants or methods.
 */
package com.dalneLia.sdkInterface;

public interface ICommon {

}
