package sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the game knows about its user; the events module adds the set values to each batch.
 * Unset numbers stay 0 and paying stays null.
 */
public class UserData {

    private int age;
    private String gender;
    private int level;
    private AtomicBoolean paying;
    private double iapTotal;
    private long userCreationDate;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public AtomicBoolean getPaying() {
        return paying;
    }

    public void setPaying(boolean paying) {
        this.paying = new AtomicBoolean(paying);
    }

    public double getIapTotal() {
        return iapTotal;
    }

    public void setIapTotal(double iapTotal) {
        this.iapTotal = iapTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    public void setUserCreationDate(long userCreationDate) {
        this.userCreationDate = userCreationDate;
    }
}
