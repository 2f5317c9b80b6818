/*
 * Names the four kinds of input a typed outlined text field accepts.
 */
package dev.bg.jetbird.ui.components;

public enum OutlinedTextFieldInputType {
    Alphabet,
    Alphanumeric,
    Numeric,
    Any;
}
