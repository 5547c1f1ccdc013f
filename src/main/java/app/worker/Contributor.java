package app.worker;

/** One licence registration of the PDF engine: licence type, company and e-mail. */
public class Contributor {
    private final int licenseType;
    private final String company;
    private final String email;

    public Contributor(int licenseType, String company, String email) {
        this.licenseType = licenseType;
        this.company = company;
        this.email = email;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }
}
