package com.evdanix.bang.data.source;

/**
 * The account details the bang module keeps on the device.
 */
public interface BangLocalDataSource {

    void saveUserName(String userName);

    void savePassword(String password);

    String getUserName();

    String getPassword();
}
