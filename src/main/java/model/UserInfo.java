package model;

// The signed-in user sent to Unity as JSON (Gson; null fields are left out).
public class UserInfo {
    private String type;
    private String id;
    private boolean loggedIn;
    private String name;
    private String email;
    private String photoUrl;

    public void setType(String type) { this.type = type; }

    public void setId(String id) { this.id = id; }

    public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }

    public void setName(String name) { this.name = name; }

    public void setEmail(String email) { this.email = email; }

    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
}
