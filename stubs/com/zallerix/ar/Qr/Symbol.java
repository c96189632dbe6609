/*
 * Stand-in for the ZBar symbol (renamed package com.zallerix.ar.Qr): one decoded code's text.
 */
package com.zallerix.ar.Qr;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
