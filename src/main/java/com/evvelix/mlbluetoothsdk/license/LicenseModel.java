/*
 * Gson target for the decoded license segment: the public fields take the JSON keys CId, Ver, Env,
 * Exp, Cmd and Set, and each getter returns its field. Cmd and Set hold the integer IDs that
 * LicenseManager checks commands and settings against.
 */
package com.evvelix.mlbluetoothsdk.license;

import java.util.ArrayList;
import java.util.Date;

// Deserialized from the decoded license key
public class LicenseModel {

    public String CId;

    public String getCompanyId() {
        return this.CId;
    }

    public int Ver;

    public int getVersion() {
        return this.Ver;
    }

    public String Env;

    public String getEnvironment() {
        return this.Env;
    }

    public Date Exp;

    public Date getExpireDate() {
        return this.Exp;
    }

    public ArrayList<Integer> Cmd;

    public ArrayList<Integer> getCommands() {
        return this.Cmd;
    }

    public ArrayList<Integer> Set;

    public ArrayList<Integer> getSettings() {
        return this.Set;
    }

}
