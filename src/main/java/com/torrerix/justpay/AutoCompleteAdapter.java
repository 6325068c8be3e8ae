/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.torrerix.justpay;

public class AutoCompleteAdapter {}
