package com.torrerix.justpay;

public class Validate {

    // true when the text holds something other than blanks
    public boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }
}
