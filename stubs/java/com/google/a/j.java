/* Stand-in for Gson (obfuscated as com.google.a.j): only made, never used. */
package com.google.a;

public class j {
}
