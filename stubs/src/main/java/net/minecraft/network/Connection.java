// Stand-in for Minecraft 1.21.1's net.minecraft.network.Connection: the link a packet arrived on (none here).
package net.minecraft.network;

public class Connection {
}
