// Stand-in for the game's Input (class_744): the movement keys held.
package net.minecraft;

public class class_744 {
    public boolean field_3910;
    public boolean field_3909;
    public boolean field_3906;
    public boolean field_3908;
    public boolean field_3904;
    public boolean field_3903;
}
