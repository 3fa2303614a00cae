// Stand-in for Minecraft 1.20.1's TradeOfferList (class_1916): the list of a merchant's offers.
package net.minecraft;

import java.util.ArrayList;

public class class_1916 extends ArrayList<class_1914> {}
