// Stand-in for Minecraft 1.21.1's net.minecraft.client.CameraType: first or third person.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }
}
