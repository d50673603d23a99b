// Stand-in for a phone account of the phone account service (Account Kit).
package com.facebook.accountkit;

public class Account {
    private final String phoneNumber;

    public Account(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() { return phoneNumber; }
}
