package org.ixnotec.ojo.responseDTO;

/**
 * One user of the WordPress users route.
 */
public class AuthorsResponseDTO {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
