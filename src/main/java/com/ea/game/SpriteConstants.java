/*
 * Defines several hundred named int constants and no behaviour, grouped into families by a leading
 * F_, A_ or M_ and by the word after it, such as WORM, WEAPONS, WIND_INTERFACE or RAIL_EFFECT. A_
 * constants come paired with a _LENGTH companion, and M_ constants with _W and _H companions.
 * Numbering restarts inside each family, so one number such as 0 appears in many families, and a
 * value only means something together with its family. Because these are compile-time constants,
 * Java copies their values into the classes that use them, so a changed value needs those classes
 * recompiled. There is no state and no call order to respect.
 */
package com.ea.game;

/**
 * Any class that implements this interface can use every name below unqualified. Interface fields
 * are implicitly public static final even where the modifiers are spelled out, so none of these
 * values can be changed at run time.
 */
public interface SpriteConstants{
	/**
	 * The BACKGROUND family holds just two F_ values, 0 and 1; CORNAR is kept as spelled because
	 * other code refers to it by that exact name.
	 */
	public static final int F_BACKGROUND_BACKGROUND =                                                 0;
	public static final int F_BACKGROUND_CORNAR =                                                     1;

	/**
	 * FIRST and LAST bound an inclusive range from 0 to 10, which is eleven values. Their _W and
	 * _H companions are 1, unlike the named modules further down, which carry sizes in the tens.
	 */
	public static final int M_WORM_WEAPON_MODULE_FIRST =0;
	public static final int M_WORM_WEAPON_MODULE_FIRST_W =1;
	public static final int M_WORM_WEAPON_MODULE_FIRST_H =1;
	public static final int M_WORM_WEAPON_MODULE_LAST =10;
	public static final int M_WORM_WEAPON_MODULE_LAST_W =1;
	public static final int M_WORM_WEAPON_MODULE_LAST_H =1;
	/**
	 * The HAT range starts at 11, one past the weapon range's LAST of 10, and ends at 14, giving
	 * four values. The two ranges are adjacent without overlap, so moving one bound means checking
	 * the other.
	 */
	public static final int M_WORM_HAT_MODULE_FIRST =11;
	public static final int M_WORM_HAT_MODULE_FIRST_W =1;
	public static final int M_WORM_HAT_MODULE_FIRST_H =1;
	public static final int M_WORM_HAT_MODULE_LAST =14;
	public static final int M_WORM_HAT_MODULE_LAST_W =1;
	public static final int M_WORM_HAT_MODULE_LAST_H =1;
	/**
	 * Named M_WORM values ascend from SPARTAN at 99 to JETPACK_REF at 202 with gaps. Each value is
	 * followed by its own _W and _H pair, and those are separate numbers from the value itself.
	 */
	public static final int M_WORM_SPARTAN =                                                         99;
	public static final int M_WORM_SPARTAN_W =                                                       29;
	public static final int M_WORM_SPARTAN_H =                                                       36;
	/**
	 * HAND, SWING and ION_CANNON take consecutive values 111, 112 and 113, while TELEPORT jumps to
	 * 115, so no M_WORM constant here holds 114.
	 */
	public static final int M_WORM_HAND =                                                           111;
	public static final int M_WORM_HAND_W =                                                           9;
	public static final int M_WORM_HAND_H =                                                           7;
	public static final int M_WORM_SWING =                                                          112;
	public static final int M_WORM_SWING_W =                                                         23;
	public static final int M_WORM_SWING_H =                                                         27;
	public static final int M_WORM_ION_CANNON =                                                       113;
	public static final int M_WORM_ION_CANNON_W =                                                     38;
	public static final int M_WORM_ION_CANNON_H =                                                     39;
	public static final int M_WORM_TELEPORT =                                                            115;
	public static final int M_WORM_TELEPORT_W =                                                        24;
	public static final int M_WORM_TELEPORT_H =                                                        24;
	/**
	 * FUNNY_FACE, BORED and SCRATCHING are spaced by five (140, 145, 150). The same step of five
	 * separates F_WORM_BORED, F_WORM_SCRATCHING and F_WORM_MUSTACHE (184, 189, 194) further down.
	 */
	public static final int M_WORM_FUNNY_FACE =                                                      140;
	public static final int M_WORM_FUNNY_FACE_W =                                                     24;
	public static final int M_WORM_FUNNY_FACE_H =                                                     23;
	public static final int M_WORM_BORED =                                                       145;
	public static final int M_WORM_BORED_W =                                                      24;
	public static final int M_WORM_BORED_H =                                                      23;
	public static final int M_WORM_SCRATCHING =                                                      150;
	public static final int M_WORM_SCRATCHING_W =                                                     24;
	public static final int M_WORM_SCRATCHING_H =                                                     23;
	/**
	 * MUSTACHE at 154 is followed by SNEEZE at 164, a gap of ten. It is the widest gap in this
	 * stretch of M_WORM values.
	 */
	public static final int M_WORM_MUSTACHE =                                                        154;
	public static final int M_WORM_MUSTACHE_W =                                                       30;
	public static final int M_WORM_MUSTACHE_H =                                                       23;
	public static final int M_WORM_SNEEZE =                                                     164;
	public static final int M_WORM_SNEEZE_W =                                                    23;
	public static final int M_WORM_SNEEZE_H =                                                    23;
	/**
	 * SNEEZE to BLINKING is a step of six (164 to 170), the same step as F_WORM_SNEEZE to
	 * F_WORM_BLINKING (205 to 211). DANCING then follows three above at 173.
	 */
	public static final int M_WORM_BLINKING =                                                     170;
	public static final int M_WORM_BLINKING_W =                                                    23;
	public static final int M_WORM_BLINKING_H =                                                    23;
	public static final int M_WORM_DANCING =                                                     173;
	public static final int M_WORM_DANCING_W =                                                    26;
	public static final int M_WORM_DANCING_H =                                                    23;
	/**
	 * BASEBALL_BATT has the narrowest _W in this family at 7 but one of the tallest _H at 31.
	 * BASEBALL_HAT sits four values later at 183.
	 */
	public static final int M_WORM_BASEBALL_BATT =                                                   179;
	public static final int M_WORM_BASEBALL_BATT_W =                                                  7;
	public static final int M_WORM_BASEBALL_BATT_H =                                                 31;
	public static final int M_WORM_BASEBALL_HAT =                                                    183;
	public static final int M_WORM_BASEBALL_HAT_W =                                                  22;
	public static final int M_WORM_BASEBALL_HAT_H =                                                  13;
	/**
	 * The two BREATHING modules are consecutive (186 and 187), whereas the matching F_WORM values
	 * are 231 and 234, so the two families are not offset from each other by a fixed amount.
	 */
	public static final int M_WORM_BREATHING_NORMAL =                                                    186;
	public static final int M_WORM_BREATHING_NORMAL_W =                                                   24;
	public static final int M_WORM_BREATHING_NORMAL_H =                                                   25;
	public static final int M_WORM_BREATHING_HARD =                                                        187;
	public static final int M_WORM_BREATHING_HARD_W =                                                       26;
	public static final int M_WORM_BREATHING_HARD_H =                                                       23;
	/**
	 * JETPACK_REF is the highest M_WORM value. Its _W and _H of 1 match the FIRST/LAST range
	 * bounds rather than the sized modules.
	 */
	public static final int M_WORM_JETPACK_REF =                                                     202;
	public static final int M_WORM_JETPACK_REF_W =                                                    1;
	public static final int M_WORM_JETPACK_REF_H =                                                    1;


	/**
	 * F_WORM values rise steadily from 21 to 341. The CUSTOM entries (21, 133, 183, 204, 216, 271,
	 * 279, 309, 316) sit inside that numbering rather than in a block of their own, so they cannot
	 * be renumbered apart from their neighbours.
	 */
	public static final int F_WORM_CUSTOM_VENGEFUL =                                                     21;

	/**
	 * The four SAPCA values are consecutive from 27 to 30. The numbers in their names (0, 45, 60,
	 * 90) are not the values; the value is 27 plus the position, so SAPCA_60 is 27 + 2 = 29.
	 */
	public static final int F_WORM_SAPCA_0 =                                                        27;
	public static final int F_WORM_SAPCA_45 =                                                       28;

	/**
	 * SAPCA_90 closes the run at 30, and WALK_LOOP follows directly at 31, so the SAPCA run cannot
	 * grow without shifting WALK_LOOP.
	 */
	public static final int F_WORM_SAPCA_60 =                                                       29;
	public static final int F_WORM_SAPCA_90 =                                                       30;
	/**
	 * WALK_LOOP is 31 and SHOOT is 47, leaving sixteen values between them with no F_WORM name.
	 * A_WORM_WALK_LOOP is 8, a different number in a different family.
	 */
	public static final int F_WORM_WALK_LOOP =                                                      31;

	public static final int F_WORM_SHOOT =                                                          47;

	/**
	 * STATISTICS1 at 80 is the only name between SHOOT at 47 and SINK at 110.
	 */
	public static final int F_WORM_STATISTICS1 =                                                   80;

	/**
	 * SINK is 110 and TWANG is 113; the A_WORM counterparts are 26 and 38, so F_ and A_ numbers
	 * for the same word differ.
	 */
	public static final int F_WORM_SINK =                                                          110;


	public static final int F_WORM_TWANG =                                                         113;


	/**
	 * FLY_A_ROCKET 127, ION_CANNON 130, SPARTAN 132, CUSTOM_COCKY 133 and SPARTAN_HIT 143 keep the
	 * family in ascending order, with CUSTOM_COCKY squeezed directly after SPARTAN.
	 */
	public static final int F_WORM_FLY_A_ROCKET =                                                   127;

	public static final int F_WORM_ION_CANNON =                                                    130;
	public static final int F_WORM_SPARTAN =                                                        132;
	/**
	 * CUSTOM_COCKY takes 133, one above SPARTAN, so SPARTAN cannot move up without colliding with
	 * it.
	 */
	public static final int F_WORM_CUSTOM_COCKY =                                                      133;
	public static final int F_WORM_SPARTAN_HIT =                                                   143;

	/**
	 * TELEPORT at 148 is followed by FUNNY_FACE at 178, a jump of thirty values.
	 */
	public static final int F_WORM_TELEPORT =                                                       148;

	public static final int F_WORM_FUNNY_FACE =                                                   178;

	/**
	 * FUNNY_FACE_2 is three above FUNNY_FACE (178 + 3 = 181). CUSTOM_RECKLESS at 183 and BORED at
	 * 184 follow closely.
	 */
	public static final int F_WORM_FUNNY_FACE_2 =                                                    181;
	public static final int F_WORM_CUSTOM_RECKLESS =                                                   183;

	/**
	 * BORED at 184 sits directly above CUSTOM_RECKLESS at 183, so the two cannot be separated
	 * without renumbering.
	 */
	public static final int F_WORM_BORED =                                                  184;

	public static final int F_WORM_SCRATCHING =                                                  189;

	/**
	 * MUSTACHE at 194 is five above SCRATCHING at 189, the same step as BORED to SCRATCHING.
	 */
	public static final int F_WORM_MUSTACHE =                                                     194;

	/**
	 * CUSTOM_STRATEGIC at 204 sits immediately below SNEEZE at 205.
	 */
	public static final int F_WORM_CUSTOM_STRATEGIC =                                                   204;

	/**
	 * SNEEZE and BLINKING differ by six (205 and 211), the same step as between the M_WORM SNEEZE
	 * and BLINKING values.
	 */
	public static final int F_WORM_SNEEZE =                                                   205;
	public static final int F_WORM_BLINKING =                                                    211;

	/**
	 * DANCING at 214, CUSTOM_DANCE_BREAK_DANCE at 216 and BASEBALL at 219 keep the ascending order
	 * with small gaps of two and three.
	 */
	public static final int F_WORM_DANCING =                                                     214;

	public static final int F_WORM_CUSTOM_DANCE_BREAK_DANCE =                                                 216;
	public static final int F_WORM_BASEBALL =                                                 219;
	/**
	 * BREATHING_NORMAL at 231 is two below BREATHING_NORMAL_STAT at 233, and BREATHING_HARD is
	 * directly above at 234. The A_WORM breathing lengths are 4 and 6.
	 */
	public static final int F_WORM_BREATHING_NORMAL =                                                  231;
	public static final int F_WORM_BREATHING_NORMAL_STAT =                                                233;
	public static final int F_WORM_BREATHING_HARD =                                               234;

	/**
	 * BATTLE_AXE at 238 is followed by FLY_A_ROCKET_IDDLE at 248, a gap of ten.
	 */
	public static final int F_WORM_BATTLE_AXE =                                               238;

	/**
	 * From FLY_A_ROCKET_IDDLE at 248 onward the values are consecutive up to 279, then resume at
	 * 286.
	 */
	public static final int F_WORM_FLY_A_ROCKET_IDDLE =                                                     248;
	/**
	 * WORM_RIGHT at 249 sits between the rocket idle value and the drill run, with no gap on
	 * either side.
	 */
	public static final int F_WORM_WORM_RIGHT =                                                     249;
	/**
	 * DRILL_IDLE01 to 03 occupy 250 to 252 and DRILL01 to 03 occupy 253 to 255. That is three
	 * each, while A_WORM_DRILL_IDLE_LENGTH is 3 and A_WORM_DRILL_LENGTH is 4.
	 */
	public static final int F_WORM_DRILL_IDLE01 =                                                   250;
	public static final int F_WORM_DRILL_IDLE02 =                                                   251;
	public static final int F_WORM_DRILL_IDLE03 =                                                   252;
	/**
	 * DRILL01 at 253 directly follows DRILL_IDLE03 at 252, so the two drill runs form one block of
	 * six values.
	 */
	public static final int F_WORM_DRILL01 =                                                        253;
	public static final int F_WORM_DRILL02 =                                                        254;
	public static final int F_WORM_DRILL03 =                                                        255;

	/**
	 * The six KAMIKAZE_IDLE values run from 256 to 261, the same count as
	 * A_WORM_KAMIKAZE_IDLE_LENGTH. The nth is 255 + n, so IDLE04 is 259.
	 */
	public static final int F_WORM_KAMIKAZE_IDLE01 =                                                256;
	public static final int F_WORM_KAMIKAZE_IDLE02 =                                                257;
	public static final int F_WORM_KAMIKAZE_IDLE03 =                                                258;
	public static final int F_WORM_KAMIKAZE_IDLE04 =                                                259;
	public static final int F_WORM_KAMIKAZE_IDLE05 =                                                260;
	public static final int F_WORM_KAMIKAZE_IDLE06 =                                                261;
	/**
	 * KAMIKAZE, KAMIKAZE02 and KAMIKAZE03 are 262 to 264. On the A_ side, KAMIKAZE_ATT through
	 * ATT05 are five separate indices, each of length 1.
	 */
	public static final int F_WORM_KAMIKAZE =                                                       262;
	public static final int F_WORM_KAMIKAZE02 =                                                     263;
	public static final int F_WORM_KAMIKAZE03 =                                                     264;

	/**
	 * VD1_01 to VD1_06 run from 265 to 270, six values, the same as A_WORM_VICTORY_DANCE_1_LENGTH.
	 * The nth is 264 + n.
	 */
	public static final int F_WORM_VD1_01 =                                                   265;
	public static final int F_WORM_VD1_02 =                                                   266;
	public static final int F_WORM_VD1_03 =                                                   267;
	public static final int F_WORM_VD1_04 =                                                   268;
	public static final int F_WORM_VD1_05 =                                                   269;
	public static final int F_WORM_VD1_06 =                                                   270;

	/**
	 * CUSTOM_DANCE_TD takes 271, immediately after VD1_06, so the VD1 run cannot grow without
	 * moving it.
	 */
	public static final int F_WORM_CUSTOM_DANCE_TD =                                                 271;

	/**
	 * VD2_1 to VD2_7 (272 to 278) together with CUSTOM_DANCE_CNS at 279 make eight consecutive
	 * values, matching A_WORM_VICTORY_DANCE_2_LENGTH of 8.
	 */
	public static final int F_WORM_VD2_1 =                                                   272;
	public static final int F_WORM_VD2_2 =                                                   273;
	public static final int F_WORM_VD2_3 =                                                   274;
	public static final int F_WORM_VD2_4 =                                                 275;
	public static final int F_WORM_VD2_5 =                                              276;
	public static final int F_WORM_VD2_6 =                                              277;
	public static final int F_WORM_VD2_7 =                                              278;
	/**
	 * After CUSTOM_DANCE_CNS at 279 the next F_WORM value is 286; 280 to 285 carry no name here.
	 */
	public static final int F_WORM_CUSTOM_DANCE_CNS=                                              279;

	/**
	 * The DBALL run covers 286 to 293, eight values, equal to A_WORM_DBALL_LENGTH. The nth is 285
	 * + n, so DBALL05 is 290.
	 */
	public static final int F_WORM_DBALL01 =                                              286;
	public static final int F_WORM_DBALL02 =                                              287;
	public static final int F_WORM_DBALL03 =                                              288;
	public static final int F_WORM_DBALL04 =                                              289;
	public static final int F_WORM_DBALL05 =                                              290;
	public static final int F_WORM_DBALL06 =                                              291;
	public static final int F_WORM_DBALL07 =                                              292;
	public static final int F_WORM_DBALL08 =                                              293;

	/**
	 * The COUGH run covers 294 to 301, eight values, equal to A_WORM_COUGH_LENGTH. The nth is 293
	 * + n, so COUGH08 is 301.
	 */
	public static final int F_WORM_COUGH01 =                                              294;
	public static final int F_WORM_COUGH02 =                                              295;
	public static final int F_WORM_COUGH03 =                                              296;
	public static final int F_WORM_COUGH04 =                                              297;
	public static final int F_WORM_COUGH05 =                                              298;
	public static final int F_WORM_COUGH06 =                                              299;
	public static final int F_WORM_COUGH07 =                                              300;
	public static final int F_WORM_COUGH08 =                                              301;

	/**
	 * DBALL_BAND01 to 06 fill 302 to 307, six values, the same count as A_WORM_DBALL_IDLE_LENGTH.
	 */
	public static final int F_WORM_DBALL_BAND01 =                                              302;
	public static final int F_WORM_DBALL_BAND02 =                                              303;
	public static final int F_WORM_DBALL_BAND03 =                                              304;
	public static final int F_WORM_DBALL_BAND04 =                                              305;
	public static final int F_WORM_DBALL_BAND05 =                                              306;
	public static final int F_WORM_DBALL_BAND06 =                                              307;

	/**
	 * VD03_01 is 308 and VD03_03 is 310, with CUSTOM_DANCE_WAR at 309 between them. Only the 01
	 * and 03 names carry the VD03 prefix.
	 */
	public static final int F_WORM_VD03_01 =                                              308;
	public static final int F_WORM_CUSTOM_DANCE_WAR =                                              309;
	public static final int F_WORM_VD03_03 =                                              310;

	/**
	 * VD04_01 to VD04_05 (311 to 315) and CUSTOM_DANCE_RT at 316 form six consecutive values.
	 * A_WORM_VIC_DANCE_RATATAT_LENGTH is 13, more than six.
	 */
	public static final int F_WORM_VD04_01 =                                              311;
	public static final int F_WORM_VD04_02 =                                              312;
	public static final int F_WORM_VD04_03 =                                              313;
	public static final int F_WORM_VD04_04 =                                              314;
	public static final int F_WORM_VD04_05 =                                              315;
	public static final int F_WORM_CUSTOM_DANCE_RT =                                              316;

	/**
	 * DIGGING_UP01 starts at 322, leaving 317 to 321 without a name. UP, DOWN and LOOP each take
	 * five values, matching each A_WORM_DIGGING length of 5.
	 */
	public static final int F_WORM_DIGGING_UP01 =													322;

	public static final int F_WORM_DIGGING_UP02 =													323;
	public static final int F_WORM_DIGGING_UP03 =													324;
	public static final int F_WORM_DIGGING_UP04 =													325;
	public static final int F_WORM_DIGGING_UP05 =													326;

	/**
	 * The DOWN run (327 to 331) comes before the LOOP run (332 to 336) here, while the A_WORM
	 * indices order them UP 85, LOOP 86, DOWN 87, so position in one family does not predict
	 * position in the other.
	 */
	public static final int F_WORM_DIGGING_DOWN01 =													327;
	public static final int F_WORM_DIGGING_DOWN02 =													328;
	public static final int F_WORM_DIGGING_DOWN03 =													329;
	public static final int F_WORM_DIGGING_DOWN04 =													330;
	public static final int F_WORM_DIGGING_DOWN05 =													331;

	/**
	 * DIGGING_LOOPn is 331 + n, so LOOP03 is 334, the middle of the five.
	 */
	public static final int F_WORM_DIGGING_LOOP01 =													332;
	public static final int F_WORM_DIGGING_LOOP02=													333;
	public static final int F_WORM_DIGGING_LOOP03 =													334;
	public static final int F_WORM_DIGGING_LOOP04 =													335;
	public static final int F_WORM_DIGGING_LOOP05 =													336;

	/**
	 * The three DIGGING idle values 337 to 339 are ordered UP, LOOP, DOWN, matching the A_ order
	 * rather than the order of the runs above.
	 */
	public static final int F_WORM_DIGGING_UP_IDLE =													337;
	public static final int F_WORM_DIGGING_LOOP_IDLE =													338;
	public static final int F_WORM_DIGGING_DOWN_IDLE =													339;

	/**
	 * BOL_HAND at 340 and SHEEP_HAND at 341 close the family; 341 is the highest F_WORM value.
	 */
	public static final int F_WORM_BOL_HAND=														340;
	public static final int F_WORM_SHEEP_HAND =														341;

	/**
	 * A_WORM indices run from 0 to 88. Each index is a separate number from its _LENGTH, so
	 * SLIDE_STOP is index 0 with length 8.
	 */
	public static final int A_WORM_SLIDE_STOP =                                         0;// SLIDE CREEP
	public static final int A_WORM_SLIDE_STOP_LENGTH =                                 8;

	/**
	 * The slide constants take indices 0 to 2 with lengths 8, 4 and 6.
	 */
	public static final int A_WORM_SLIDE_LOOP =                                   1; //JUST SLIDE
	public static final int A_WORM_SLIDE_LOOP_LENGTH =                              4;

	/**
	 * BACK_FROM_SLIDE at index 2 closes the slide trio; its length of 6 lies between the two slide
	 * lengths above.
	 */
	public static final int A_WORM_BACK_FROM_SLIDE =                                   2;//STAND UP FROM SLIDE
	public static final int A_WORM_BACK_FROM_SLIDE_LENGTH =                               6;

	/**
	 * The jump indices 3, 4 and 5 follow a start, loop, end order with lengths 3, 3 and 2.
	 */
	public static final int A_WORM_JUMP_START =                                   3;
	public static final int A_WORM_JUMP_START_LENGTH =                              3;

	/**
	 * JUMP_LOOP has the same length as JUMP_START, 3, while JUMP_END drops to 2.
	 */
	public static final int A_WORM_JUMP_LOOP =                                   4;
	public static final int A_WORM_JUMP_LOOP_LENGTH =                              3;

	public static final int A_WORM_JUMP_END =                                   5; 
	public static final int A_WORM_JUMP_END_LENGTH =                              2;

	public static final int A_WORM_JUMP_UNUSED =                                   6; 
	public static final int A_WORM_JUMP_UNUSED_LENGTH =                              1;

	/**
	 * WALK_IDLE at index 7 has length 1 and WALK_LOOP at 8 has length 5.
	 */
	public static final int A_WORM_WALK_IDLE =                                   7; 
	public static final int A_WORM_WALK_IDLE_LENGTH =                              1;

	public static final int A_WORM_WALK_LOOP =                                   8; 
	public static final int A_WORM_WALK_LOOP_LENGTH =                              5;

	/**
	 * DEATH_ON_LAND is index 9 with length 11, the longest among the first twelve indices.
	 */
	public static final int A_WORM_DEATH_ON_LAND =                                   9;
	public static final int A_WORM_DEATH_ON_LAND_LENGTH =                             11;

	/**
	 * BACKFLIP_START (index 10, length 2) comes directly before BACKFLIP (index 11, length 5).
	 */
	public static final int A_WORM_BACKFLIP_START =                                   10;
	public static final int A_WORM_BACKFLIP_START_LENGTH =                             2;

	public static final int A_WORM_BACKFLIP =                                   11;
	public static final int A_WORM_BACKFLIP_LENGTH =                             5;

	/**
	 * FLY_1 to FLY_7 are consecutive indices 12 to 18, each of length 3; FLY_n is 11 + n, so FLY_5
	 * is 16.
	 */
	public static final int A_WORM_FLY_1 =                                   12;
	public static final int A_WORM_FLY_1_LENGTH =                             3;

	public static final int A_WORM_FLY_2 =                                   13;
	public static final int A_WORM_FLY_2_LENGTH =                             3;

	/**
	 * FLY_3 at index 14 is the middle of the seven FLY indices, each sharing length 3.
	 */
	public static final int A_WORM_FLY_3 =                                   14; 
	public static final int A_WORM_FLY_3_LENGTH =                             3;

	public static final int A_WORM_FLY_4 =                                   15; 
	public static final int A_WORM_FLY_4_LENGTH =                             3;

	public static final int A_WORM_FLY_5 =                                   16;
	public static final int A_WORM_FLY_5_LENGTH =                             3;

	public static final int A_WORM_FLY_6 =                                   17;
	public static final int A_WORM_FLY_6_LENGTH =                             3;

	public static final int A_WORM_FLY_7 =                                   18;
	public static final int A_WORM_FLY_7_LENGTH =                             3;

	/**
	 * PUNCH is index 19 with length 12; PUNCH_RIGHT at index 68 has the same length of 12.
	 */
	public static final int A_WORM_PUNCH =                                   19;
	public static final int A_WORM_PUNCH_LENGTH =                             12;

	/**
	 * DIZZY_LOOP at index 20 has length 3.
	 */
	public static final int A_WORM_DIZZY_LOOP =                                   20;
	public static final int A_WORM_DIZZY_LOOP_LENGTH =                             3;

	/**
	 * FALL_SAFE_LOOP and FALL_SAFE_END take indices 21 and 22 with lengths 1 and 2.
	 */
	public static final int A_WORM_FALL_SAFE_LOOP =                                   21;
	public static final int A_WORM_FALL_SAFE_LOOP_LENGTH =                             1;

	/**
	 * FALL_SAFE_END follows FALL_SAFE_LOOP at index 22 and is one longer, with length 2.
	 */
	public static final int A_WORM_FALL_SAFE_END =                                   22; 
	public static final int A_WORM_FALL_SAFE_END_LENGTH =                             2;

	/**
	 * The dangerous fall indices 23 to 25 have lengths 1, 4 and 7, which add up to twelve steps.
	 */
	public static final int A_WORM_FALL_DANGEROUS_START =                          23; // FALLING QUICKLY START
	public static final int A_WORM_FALL_DANGEROUS_START_LENGTH =                         1;

	public static final int A_WORM_FALL_DANGEROUS_LOOP =                          24; // FALLING QUICKLY LOOP
	public static final int A_WORM_FALL_DANGEROUS_LOOP_LENGTH =                         4;

	public static final int A_WORM_FALL_DANGEROUS_END =                          25; // FALLING QUICKLY END
	public static final int A_WORM_FALL_DANGEROUS_END_LENGTH =                        7;

	/**
	 * SINK_LOOP is index 26 with length 3, while F_WORM_SINK is 110 in the other family.
	 */
	public static final int A_WORM_SINK_LOOP =                                   26;
	public static final int A_WORM_SINK_LOOP_LENGTH =                             3;

	/**
	 * The shooting indices form one run from SHOOT_DOWN at 27 to SHOOT_UP at 37, each of length 1.
	 * SHOOTn is 27 + n for n from 1 to 9, with the fifth slot (27 + 5 = 32) named SHOOT_HORIZ
	 * instead of SHOOT5.
	 */
	public static final int A_WORM_SHOOT_DOWN =                               27;
	public static final int A_WORM_SHOOT_DOWN_LENGTH =                          1;

	public static final int A_WORM_SHOOT1 =                                   28;
	public static final int A_WORM_SHOOT1_LENGTH =                             1;

	public static final int A_WORM_SHOOT2 =                                   29;
	public static final int A_WORM_SHOOT2_LENGTH =                             1;

	public static final int A_WORM_SHOOT3 =                                   30;
	public static final int A_WORM_SHOOT3_LENGTH =                             1;

	public static final int A_WORM_SHOOT4 =                                   31;
	public static final int A_WORM_SHOOT4_LENGTH =                             1;

	/**
	 * SHOOT_HORIZ fills index 32, exactly between SHOOT4 at 31 and SHOOT6 at 33.
	 */
	public static final int A_WORM_SHOOT_HORIZ =                                   32;
	public static final int A_WORM_SHOOT_HORIZ_LENGTH =                             1;

	public static final int A_WORM_SHOOT6 =                                   33;
	public static final int A_WORM_SHOOT6_LENGTH =                             1;

	public static final int A_WORM_SHOOT7 =                                   34;
	public static final int A_WORM_SHOOT7_LENGTH =                             1;

	public static final int A_WORM_SHOOT8 =                                   35;
	public static final int A_WORM_SHOOT8_LENGTH =                             1;

	public static final int A_WORM_SHOOT9 =                                   36;
	public static final int A_WORM_SHOOT9_LENGTH =                             1;

	/**
	 * SHOOT_UP at index 37 closes the run of eleven single-length shooting indices.
	 */
	public static final int A_WORM_SHOOT_UP =                                   37;
	public static final int A_WORM_SHOOT_UP_LENGTH =                             1;

	/**
	 * TWANG has length 17, the largest _LENGTH in the A_WORM family.
	 */
	public static final int A_WORM_TWANG =                                   38;
	public static final int A_WORM_TWANG_LENGTH =                             17;

	/**
	 * FLY_A_ROCKET is index 39 with length 4; its IDDLE variant is index 66 with length 2.
	 */
	public static final int A_WORM_FLY_A_ROCKET =                                   39;
	public static final int A_WORM_FLY_A_ROCKET_LENGTH =                             4;

	/**
	 * ION_CANNON and ION_CANNON_CALL are indices 40 and 41, each of length 1; ION_CANNON_DAMAGE
	 * sits apart at 46 with length 2.
	 */
	public static final int A_WORM_ION_CANNON =                                   40;
	public static final int A_WORM_ION_CANNON_LENGTH =                             1;

	public static final int A_WORM_ION_CANNON_CALL =                                   41;
	public static final int A_WORM_ION_CANNON_CALL_LENGTH =                             1;

	/**
	 * SPARTAN_HAT_ON (42) and SPARTAN_HAT_OFF (67) both have length 6, with SPARTAN_PUNCH at 43
	 * having length 10.
	 */
	public static final int A_WORM_SPARTAN_HAT_ON =                                   42;
	public static final int A_WORM_SPARTAN_HAT_ON_LENGTH =                             6;

	public static final int A_WORM_SPARTAN_PUNCH =                                   43;
	public static final int A_WORM_SPARTAN_PUNCH_LENGTH =                             10;

	/**
	 * PARACHUTE_ON and PARACHUTE_OFF are indices 44 and 45 with lengths 4 and 3.
	 */
	public static final int A_WORM_PARACHUTE_ON =                                     44;
	public static final int A_WORM_PARACHUTE_ON_LENGTH =                               4;

	public static final int A_WORM_PARACHUTE_OFF =                                    45;
	public static final int A_WORM_PARACHUTE_OFF_LENGTH =                              3;

	public static final int A_WORM_ION_CANNON_DAMAGE =                                46;// will play when a worm is hit by the ion cannon
	public static final int A_WORM_ION_CANNON_DAMAGE_LENGTH =                          2;

	/**
	 * TELEPORT and TELEPORT_REVERSE are indices 47 and 48, both of length 12;
	 * TELEPORT_REVERSE_INTRO at 69 has length 11.
	 */
	public static final int A_WORM_TELEPORT =                                     47;
	public static final int A_WORM_TELEPORT_LENGTH =                                 12;

	public static final int A_WORM_TELEPORT_REVERSE =                                     48;
	public static final int A_WORM_TELEPORT_REVERSE_LENGTH =                                 12;

	/**
	 * SKIP_TURN is index 49 and the next declared index is FUNNY_FACE at 51, so no A_WORM constant
	 * here holds 50.
	 */
	public static final int A_WORM_SKIP_TURN =                                   49; 
	public static final int A_WORM_SKIP_TURN_LENGTH =                              7;

	/**
	 * FUNNY_FACE and its broken-tooth variant take indices 51 and 52 and share a length of 6.
	 */
	public static final int A_WORM_FUNNY_FACE =                                   51; // IDLE 
	public static final int A_WORM_FUNNY_FACE_LENGTH =                              6;

	public static final int A_WORM_FUNNY_FACE_BROKEN_TEETH =                                   52; // like FUNNY FACE but plus a broken tooth 
	public static final int A_WORM_FUNNY_FACE_BROKEN_TEETH_LENGTH =                              6;

	/**
	 * The idle indices 53 to 56 have lengths 9, 14, 14 and 10.
	 */
	public static final int A_WORM_IDLE_BORED =                                   53;
	public static final int A_WORM_IDLE_BORED_LENGTH =                              9;

	/**
	 * SCRATCHING at index 54 and MUSTACHE at 55 share the largest idle length, 14.
	 */
	public static final int A_WORM_IDLE_SCRATCHING =                                   54;
	public static final int A_WORM_IDLE_SCRATCHING_LENGTH =                              14;

	public static final int A_WORM_IDLE_MUSTACHE =                                   55;
	public static final int A_WORM_IDLE_MUSTACHE_LENGTH =                              14;

	public static final int A_WORM_IDLE_SNEEZE =                                   56;
	public static final int A_WORM_IDLE_SNEEZE_LENGTH =                              10;

	/**
	 * BLINKING is index 57 with length 4; the next declared index is 59, so 58 has no A_WORM name
	 * here.
	 */
	public static final int A_WORM_BLINKING =                                   57;
	public static final int A_WORM_BLINKING_LENGTH =                              4;

	/**
	 * The two baseball indices 59 and 60 both have length 6.
	 */
	public static final int A_WORM_BASEBALL_BATT_ARMED =                                   59;
	public static final int A_WORM_BASEBALL_BATT_ARMED_LENGTH =                              6;

	public static final int A_WORM_BASEBALL_STRIKE =                                   60;
	public static final int A_WORM_BASEBALL_STRIKE_LENGTH =                              6;

	/**
	 * BREATHING_NORMAL (61, length 4) and BREATHING_HARD (62, length 6) are adjacent here, unlike
	 * their F_WORM values, which are three apart.
	 */
	public static final int A_WORM_BREATHING_NORMAL =                                   61;
	public static final int A_WORM_BREATHING_NORMAL_LENGTH =                              4;

	public static final int A_WORM_BREATHING_HARD =                                   62;
	public static final int A_WORM_BREATHING_HARD_LENGTH =                              6;

	/**
	 * BATTLE_AXE_ARM is index 63 with length 11, and BATTLE_AXE_HIT at 64 is much shorter at
	 * length 2.
	 */
	public static final int A_WORM_BATTLE_AXE_ARM =                                   63;
	public static final int A_WORM_BATTLE_AXE_ARM_LENGTH =                              11;

	public static final int A_WORM_BATTLE_AXE_HIT =                                   64;
	public static final int A_WORM_BATTLE_AXE_HIT_LENGTH =                              2;


	/**
	 * DANCING is index 65 with length 5.
	 */
	public static final int A_WORM_DANCING =                                   65;
	public static final int A_WORM_DANCING_LENGTH =                              5;

	/**
	 * FLY_A_ROCKET_IDDLE at index 66 has length 2, half the length of FLY_A_ROCKET at index 39.
	 */
	public static final int A_WORM_FLY_A_ROCKET_IDDLE =                                   66;
	public static final int A_WORM_FLY_A_ROCKET_IDDLE_LENGTH =                              2;

	/**
	 * SPARTAN_HAT_OFF at index 67 sits far from SPARTAN_HAT_ON at 42, though both have length 6.
	 */
	public static final int A_WORM_SPARTAN_HAT_OFF =                                   67;
	public static final int A_WORM_SPARTAN_HAT_OFF_LENGTH =                              6;

	/**
	 * PUNCH_RIGHT at index 68 repeats the length of 12 used by PUNCH at index 19.
	 */
	public static final int A_WORM_PUNCH_RIGHT =                                   68;
	public static final int A_WORM_PUNCH_RIGHT_LENGTH =                              12;

	/**
	 * TELEPORT_REVERSE_INTRO at index 69 is one shorter than TELEPORT_REVERSE, at length 11.
	 */
	public static final int A_WORM_TELEPORT_REVERSE_INTRO =                                   69;
	public static final int A_WORM_TELEPORT_REVERSE_INTRO_LENGTH =                              11;

	/**
	 * DRILL_IDLE (index 70, length 3) and DRILL (index 71, length 4) are adjacent, mirroring the
	 * adjacent F_WORM drill runs.
	 */
	public static final int A_WORM_DRILL_IDLE =                                   70;
	public static final int A_WORM_DRILL_IDLE_LENGTH =                                   3;

	public static final int A_WORM_DRILL =                                   71;
	public static final int A_WORM_DRILL_LENGTH =                                   4;

	/**
	 * KAMIKAZE_IDLE is index 72 with length 6, equal to the number of F_WORM_KAMIKAZE_IDLE values.
	 */
	public static final int A_WORM_KAMIKAZE_IDLE =                                   72;
	public static final int A_WORM_KAMIKAZE_IDLE_LENGTH =                                   6;

	/**
	 * The two victory dance indices 73 and 74 have lengths 6 and 8.
	 */
	public static final int A_WORM_VICTORY_DANCE_1 =                                   73;
	public static final int A_WORM_VICTORY_DANCE_1_LENGTH =                                6;

	public static final int A_WORM_VICTORY_DANCE_2=                                   74;
	public static final int A_WORM_VICTORY_DANCE_2_LENGTH =                                8;

	/**
	 * KAMIKAZE_ATT is index 75, and the suffixed ones follow with ATT0n at 74 + n, so ATT05 is 79.
	 * Each has length 1.
	 */
	public static final int A_WORM_KAMIKAZE_ATT =                                   75;
	public static final int A_WORM_KAMIKAZE_ATT_LENGTH=                                   1;

	/**
	 * ATT02 at index 76 is one above the unsuffixed KAMIKAZE_ATT, continuing the single-length
	 * run.
	 */
	public static final int A_WORM_KAMIKAZE_ATT02 =                                   76;
	public static final int A_WORM_KAMIKAZE_ATT02_LENGTH =                                   1;

	public static final int A_WORM_KAMIKAZE_ATT03 =                                   77;
	public static final int A_WORM_KAMIKAZE_ATT03_LENGTH=                                   1;

	public static final int A_WORM_KAMIKAZE_ATT04 =                                   78;
	public static final int A_WORM_KAMIKAZE_ATT04_LENGTH =                                   1;

	public static final int A_WORM_KAMIKAZE_ATT05 =                                   79;
	public static final int A_WORM_KAMIKAZE_ATT05_LENGTH=                                   1;

	/**
	 * SURRENDER is index 80 with length 6.
	 */
	public static final int A_WORM_SURRENDER =                                   80;
	public static final int A_WORM_SURRENDER_LENGTH =                                   6;

	/**
	 * DBALL (81) and COUGH (82) both have length 8, equal to the counts of their F_WORM runs.
	 */
	public static final int A_WORM_DBALL =                                   81;
	public static final int A_WORM_DBALL_LENGTH=                                   8;

	public static final int A_WORM_COUGH =                                   82;
	public static final int A_WORM_COUGH_LENGTH=                                   8;

	/**
	 * The two named victory dances at 83 and 84 have lengths 12 and 13.
	 */
	public static final int A_WORM_VIC_DANCE_WARTANS =                                   83;
	public static final int A_WORM_VIC_DANCE_WARTANS_LENGTH=                               12;

	public static final int A_WORM_VIC_DANCE_RATATAT=                                   84;
	public static final int A_WORM_VIC_DANCE_RATATAT_LENGTH=                               13;

	/**
	 * The three digging indices 85 to 87 each have length 5.
	 */
	public static final int A_WORM_DIGGING_UP=															85;
	public static final int A_WORM_DIGGING_UP_LENGTH=													5;
	/**
	 * DIGGING_LOOP at index 86 sits between UP and DOWN here, whereas the F_WORM LOOP run comes
	 * after the DOWN run.
	 */
	public static final int A_WORM_DIGGING_LOOP=														86;
	public static final int A_WORM_DIGGING_LOOP_LENGTH=													5;

	public static final int A_WORM_DIGGING_DOWN=														87;
	public static final int A_WORM_DIGGING_DOWN_LENGTH=												5;

	/**
	 * DBALL_IDLE at 88 is the highest A_WORM index and sits after the digging indices, not next to
	 * DBALL at 81.
	 */
	public static final int A_WORM_DBALL_IDLE =                                   88;
	public static final int A_WORM_DBALL_IDLE_LENGTH =                              6;

	/**
	 * The F_WEAPONS family restarts at 0. BAZOOKA1 to BAZOOKA11 take 0 to 10, so BAZOOKAn is n -
	 * 1.
	 */
	public static final int F_WEAPONS_BAZOOKA1 =                                 0; 
	public static final int F_WEAPONS_BAZOOKA2 =                                 1; 
	public static final int F_WEAPONS_BAZOOKA3 =                                 2; 
	public static final int F_WEAPONS_BAZOOKA4 =                                 3; 
	/**
	 * BAZOOKA5 at 4 is the middle of the eleven-value bazooka run.
	 */
	public static final int F_WEAPONS_BAZOOKA5 =                                 4;
	public static final int F_WEAPONS_BAZOOKA6 =                                 5;
	public static final int F_WEAPONS_BAZOOKA7 =                                 6;
	public static final int F_WEAPONS_BAZOOKA8 =                                 7;
	public static final int F_WEAPONS_BAZOOKA9 =                                 8;
	public static final int F_WEAPONS_BAZOOKA10 =                                 9;
	public static final int F_WEAPONS_BAZOOKA11 =                                 10;
	/**
	 * The SHOTGUN run follows at 11 to 21, so SHOTGUNn is 10 + n and SHOTGUN7 is 17.
	 */
	public static final int F_WEAPONS_SHOTGUN1 =                                 11;
	public static final int F_WEAPONS_SHOTGUN2 =                                 12;
	public static final int F_WEAPONS_SHOTGUN3 =                                 13;
	public static final int F_WEAPONS_SHOTGUN4 =                                 14;
	public static final int F_WEAPONS_SHOTGUN5 =                                 15;
	public static final int F_WEAPONS_SHOTGUN6 =                                 16;
	public static final int F_WEAPONS_SHOTGUN7 =                                 17;
	public static final int F_WEAPONS_SHOTGUN8 =                                 18;
	public static final int F_WEAPONS_SHOTGUN9 =                                 19;
	public static final int F_WEAPONS_SHOTGUN10 =                                 20;
	public static final int F_WEAPONS_SHOTGUN11 =                                21;
	/**
	 * GRENADE_n covers 22 to 32 as 21 + n. It is distinct from GRENADE1 without the underscore,
	 * which is 68.
	 */
	public static final int F_WEAPONS_GRENADE_1 =                                22;
	public static final int F_WEAPONS_GRENADE_2 =                                23;
	public static final int F_WEAPONS_GRENADE_3 =                                24;
	public static final int F_WEAPONS_GRENADE_4 =                                25;
	public static final int F_WEAPONS_GRENADE_5 =                                26;
	public static final int F_WEAPONS_GRENADE_6 =                                27;
	public static final int F_WEAPONS_GRENADE_7 =                                28;
	public static final int F_WEAPONS_GRENADE_8 =                                29;
	public static final int F_WEAPONS_GRENADE_9 =                                30;
	public static final int F_WEAPONS_GRENADE_10 =                               31;
	public static final int F_WEAPONS_GRENADE_11 =                               32;

	/**
	 * AIRSTRIKE_RIGHT takes the single value 33 between two eleven-value runs, which is why
	 * HOMING_MISSILE starts at 34.
	 */
	public static final int F_WEAPONS_AIRSTRIKE_RIGHT =                       33;

	/**
	 * HOMING_MISSILEn is 33 + n, covering 34 to 44.
	 */
	public static final int F_WEAPONS_HOMING_MISSILE1 =                                 34; 
	public static final int F_WEAPONS_HOMING_MISSILE2 =                                 35; 
	public static final int F_WEAPONS_HOMING_MISSILE3 =                                 36; 
	public static final int F_WEAPONS_HOMING_MISSILE4 =                                 37; 
	public static final int F_WEAPONS_HOMING_MISSILE5 =                                 38;
	public static final int F_WEAPONS_HOMING_MISSILE6 =                                 39;
	public static final int F_WEAPONS_HOMING_MISSILE7 =                                 40;
	public static final int F_WEAPONS_HOMING_MISSILE8 =                                 41;
	public static final int F_WEAPONS_HOMING_MISSILE9 =                                 42;
	public static final int F_WEAPONS_HOMING_MISSILE10 =                                 43;
	public static final int F_WEAPONS_HOMING_MISSILE11 =                                 44;

	/**
	 * PROIECTILEn is 44 + n, covering 45 to 55; the name is kept as spelled.
	 */
	public static final int F_WEAPONS_PROIECTILE1 =                    45; 
	public static final int F_WEAPONS_PROIECTILE2 =                    46; 
	public static final int F_WEAPONS_PROIECTILE3 =                    47; 
	public static final int F_WEAPONS_PROIECTILE4 =                    48; 
	public static final int F_WEAPONS_PROIECTILE5 =                    49;
	public static final int F_WEAPONS_PROIECTILE6 =                    50;
	public static final int F_WEAPONS_PROIECTILE7 =                    51;
	public static final int F_WEAPONS_PROIECTILE8 =                    52;
	public static final int F_WEAPONS_PROIECTILE9 =                    53;
	public static final int F_WEAPONS_PROIECTILE10 =                   54;
	public static final int F_WEAPONS_PROIECTILE11 =                   55;    

	/**
	 * AIRSTRIKE_BOMB takes 56, and RAILGUNn follows as 56 + n, covering 57 to 67.
	 */
	public static final int F_WEAPONS_AIRSTRIKE_BOMB =                       56;
	public static final int F_WEAPONS_RAILGUN1 =                                 57; 
	public static final int F_WEAPONS_RAILGUN2 =                                 58; 
	public static final int F_WEAPONS_RAILGUN3 =                                 59; 
	public static final int F_WEAPONS_RAILGUN4 =                                 60; 
	public static final int F_WEAPONS_RAILGUN5 =                                 61;
	public static final int F_WEAPONS_RAILGUN6 =                                 62;
	public static final int F_WEAPONS_RAILGUN7 =                                 63;
	public static final int F_WEAPONS_RAILGUN8 =                                 64;
	public static final int F_WEAPONS_RAILGUN9 =                                 65;
	public static final int F_WEAPONS_RAILGUN10 =                                 66;
	public static final int F_WEAPONS_RAILGUN11 =                                 67;

	/**
	 * GRENADE1 is 68, and the next declared F_WEAPONS value is SHEEP1 at 79.
	 */
	public static final int F_WEAPONS_GRENADE1 =                                 68;

	/**
	 * SHEEP1 to SHEEP6 take 79 to 84, six values, while A_WEAPONS_SHEEP_LENGTH is 4.
	 */
	public static final int F_WEAPONS_SHEEP1 =                                 79;
	public static final int F_WEAPONS_SHEEP2 =                                 80;
	public static final int F_WEAPONS_SHEEP3 =                                 81;
	public static final int F_WEAPONS_SHEEP4 =                                 82;
	public static final int F_WEAPONS_SHEEP5 =                                 83;
	public static final int F_WEAPONS_SHEEP6 =                                 84;

	/**
	 * BANANNAn is 84 + n, covering 85 to 95.
	 */
	public static final int F_WEAPONS_BANANNA1 =                                 85;
	public static final int F_WEAPONS_BANANNA2 =                                 86;
	public static final int F_WEAPONS_BANANNA3 =                                 87;
	public static final int F_WEAPONS_BANANNA4 =                                 88;
	public static final int F_WEAPONS_BANANNA5 =                                 89;
	public static final int F_WEAPONS_BANANNA6 =                                 90;
	public static final int F_WEAPONS_BANANNA7 =                                 91;
	public static final int F_WEAPONS_BANANNA8 =                                 92;
	public static final int F_WEAPONS_BANANNA9 =                                 93;
	public static final int F_WEAPONS_BANANNA10 =                                 94;
	public static final int F_WEAPONS_BANANNA11 =                                 95;

	/**
	 * The HOLY_GRENADE run has twelve values, 96 to 107, one more than the other numbered weapon
	 * runs; HOLY_GRENADEn is 95 + n.
	 */
	public static final int F_WEAPONS_HOLY_GRENADE1 =                                 96;
	public static final int F_WEAPONS_HOLY_GRENADE2 =                                 97;
	public static final int F_WEAPONS_HOLY_GRENADE3 =                                 98;
	public static final int F_WEAPONS_HOLY_GRENADE4 =                                 99;
	public static final int F_WEAPONS_HOLY_GRENADE5 =                                 100;
	public static final int F_WEAPONS_HOLY_GRENADE6 =                                 101;
	public static final int F_WEAPONS_HOLY_GRENADE7 =                                 102;
	public static final int F_WEAPONS_HOLY_GRENADE8 =                                 103;
	public static final int F_WEAPONS_HOLY_GRENADE9 =                                 104;
	public static final int F_WEAPONS_HOLY_GRENADE10 =                                 105;
	public static final int F_WEAPONS_HOLY_GRENADE11 =                                 106;
	public static final int F_WEAPONS_HOLY_GRENADE12 =                                 107;

	/**
	 * DYNAMITE_OFF is 108, and the three BURNING values 109 to 111 match
	 * A_WEAPONS_DYNAMITE_BURNING_LENGTH of 3.
	 */
	public static final int F_WEAPONS_DYNAMITE_OFF =                                    108;
	public static final int F_WEAPONS_DYNAMITE_BURNING1 =                                 109;
	public static final int F_WEAPONS_DYNAMITE_BURNING2 =                                 110;
	public static final int F_WEAPONS_DYNAMITE_BURNING3 =                                 111;

	/**
	 * UZZIn is 111 + n, covering 112 to 122.
	 */
	public static final int F_WEAPONS_UZZI1 =                                 112;
	public static final int F_WEAPONS_UZZI2 =                                 113;
	public static final int F_WEAPONS_UZZI3 =                                 114;
	public static final int F_WEAPONS_UZZI4 =                                 115;
	public static final int F_WEAPONS_UZZI5 =                                 116;
	public static final int F_WEAPONS_UZZI6 =                                 117;
	public static final int F_WEAPONS_UZZI7 =                                 118;
	public static final int F_WEAPONS_UZZI8 =                                 119;
	public static final int F_WEAPONS_UZZI9 =                                 120;
	public static final int F_WEAPONS_UZZI10 =                                 121;
	public static final int F_WEAPONS_UZZI11 =                                 122;

	/**
	 * CLUSTER_SMALL is 123, CLUSTERn is 123 + n, and CLUSTERn_1 is 134 + n. Each _1 value is
	 * eleven above its plain one, so CLUSTER4 at 127 pairs with CLUSTER4_1 at 138.
	 */
	public static final int F_WEAPONS_CLUSTER_SMALL =                                 123;
	public static final int F_WEAPONS_CLUSTER1 =                                 124;
	public static final int F_WEAPONS_CLUSTER2 =                                 125;
	public static final int F_WEAPONS_CLUSTER3 =                                 126;
	public static final int F_WEAPONS_CLUSTER4 =                                 127;
	public static final int F_WEAPONS_CLUSTER5 =                                 128;
	public static final int F_WEAPONS_CLUSTER6 =                                 129;
	public static final int F_WEAPONS_CLUSTER7 =                                 130;
	public static final int F_WEAPONS_CLUSTER8 =                                 131;
	public static final int F_WEAPONS_CLUSTER9 =                                 132;
	public static final int F_WEAPONS_CLUSTER10 =                                 133;
	public static final int F_WEAPONS_CLUSTER11 =                                 134;

	/**
	 * CLUSTER1_1 at 135 starts the second cluster run directly after CLUSTER11 at 134.
	 */
	public static final int F_WEAPONS_CLUSTER1_1 =                                 135;
	public static final int F_WEAPONS_CLUSTER2_1 =                                 136;
	public static final int F_WEAPONS_CLUSTER3_1 =                                 137;
	public static final int F_WEAPONS_CLUSTER4_1 =                                 138;
	public static final int F_WEAPONS_CLUSTER5_1 =                                 139;
	public static final int F_WEAPONS_CLUSTER6_1 =                                 140;
	public static final int F_WEAPONS_CLUSTER7_1 =                                 141;
	public static final int F_WEAPONS_CLUSTER8_1 =                                 142;
	public static final int F_WEAPONS_CLUSTER9_1 =                                 143;
	public static final int F_WEAPONS_CLUSTER10_1 =                                 144;
	public static final int F_WEAPONS_CLUSTER11_1 =                                 145;

	/**
	 * PARACHUTE_PACK2 at 146 sits between the cluster runs and the super sheep pairs.
	 */
	public static final int F_WEAPONS_PARACHUTE_PACK2=                                 146;

	/**
	 * Each SUPER_SHEEPn is 145 + 2n and its doubled-digit partner is one above. For example,
	 * SUPER_SHEEP3 is 151 and SUPER_SHEEP33 is 152.
	 */
	public static final int F_WEAPONS_SUPER_SHEEP1 =                                 147;
	public static final int F_WEAPONS_SUPER_SHEEP11 =                                 148;

	public static final int F_WEAPONS_SUPER_SHEEP2 =                                 149;
	public static final int F_WEAPONS_SUPER_SHEEP22 =                                 150;

	public static final int F_WEAPONS_SUPER_SHEEP3 =                                 151;
	public static final int F_WEAPONS_SUPER_SHEEP33 =                                 152;

	public static final int F_WEAPONS_SUPER_SHEEP4 =                                 153;
	public static final int F_WEAPONS_SUPER_SHEEP44 =                                 154;

	public static final int F_WEAPONS_SUPER_SHEEP5 =                                 155;
	public static final int F_WEAPONS_SUPER_SHEEP55 =                                 156;

	/**
	 * MINE_OFF at 157 and BUNKER_BUSTER at 158 are single values between the sheep pairs and the
	 * petrol bomb run.
	 */
	public static final int F_WEAPONS_MINE_OFF =                                    157;

	public static final int F_WEAPONS_BUNKER_BUSTER=                                    158;

	/**
	 * PETROL_BOMBnn is 158 + n for 159 to 169, eleven values, matching
	 * A_WEAPONS_PETROL_BOMB_LENGTH of 11.
	 */
	public static final int F_WEAPONS_PETROL_BOMB01 =                                    159;// petrol on
	public static final int F_WEAPONS_PETROL_BOMB02 =                                    160;
	public static final int F_WEAPONS_PETROL_BOMB03 =                                    161;
	public static final int F_WEAPONS_PETROL_BOMB04 =                                    162;
	public static final int F_WEAPONS_PETROL_BOMB05 =                                    163;
	public static final int F_WEAPONS_PETROL_BOMB06 =                                    164;
	public static final int F_WEAPONS_PETROL_BOMB07 =                                    165;
	public static final int F_WEAPONS_PETROL_BOMB08 =                                    166;
	public static final int F_WEAPONS_PETROL_BOMB09 =                                    167;
	public static final int F_WEAPONS_PETROL_BOMB10 =                                    168;
	public static final int F_WEAPONS_PETROL_BOMB11 =                                    169;

	/**
	 * GAS_PUMPnn is 169 + n, covering 170 to 180.
	 */
	public static final int F_WEAPONS_GAS_PUMP01 =                                    170;                      
	public static final int F_WEAPONS_GAS_PUMP02 =                                    171;                  
	public static final int F_WEAPONS_GAS_PUMP03 =                                    172;                  
	public static final int F_WEAPONS_GAS_PUMP04 =                                    173;                  
	public static final int F_WEAPONS_GAS_PUMP05 =                                    174;                  
	public static final int F_WEAPONS_GAS_PUMP06 =                                    175;                  
	public static final int F_WEAPONS_GAS_PUMP07 =                                    176;                  
	public static final int F_WEAPONS_GAS_PUMP08 =                                    177;                  
	public static final int F_WEAPONS_GAS_PUMP09 =                                    178;              
	public static final int F_WEAPONS_GAS_PUMP10 =                                     179;         
	public static final int F_WEAPONS_GAS_PUMP11 =                                     180;     
	/**
	 * DONKEY at 181 and BUFFALO_OF_LIES01 at 182 are plain literals; from here on the values are
	 * written as sums based on 182.
	 */
	public static final int F_WEAPONS_DONKEY=                                             181;
	public static final int F_WEAPONS_BUFFALO_OF_LIES01 =                                 182;

	/**
	 * These are written as 182 plus an offset, so 03, 05 and 07 evaluate to 183, 184 and 185 even
	 * though the name suffixes step by two. The literal 182 is not tied to BUFFALO_OF_LIES01, so
	 * changing that constant alone leaves these unchanged. With 01 they make four values, matching
	 * A_WEAPONS_BUFFALO_OF_LIES_LENGTH.
	 */
	public static final int F_WEAPONS_BUFFALO_OF_LIES03=182+1;
	public static final int F_WEAPONS_BUFFALO_OF_LIES05=182+2;
	public static final int F_WEAPONS_BUFFALO_OF_LIES07=182+3;

	/**
	 * DRAGON_BALL is 182 + 4 = 186. The following runs add 5 to 182, which counts the five values
	 * 182 to 186 used so far.
	 */
	public static final int F_WEAPONS_DRAGON_BALL=182+4;

	/**
	 * BANANNA_SMALL_n is 182 + 5 + (n - 1), so _1 is 187 and _11 is 197.
	 */
	public static final int F_WEAPONS_BANANNA_SMALL_1 =                                (182+5+0); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_2 =                                (182+5+1); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_3 =                                (182+5+2); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_4 =                                (182+5+3); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_5 =                                (182+5+4); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_6 =                                (182+5+5); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_7 =                                (182+5+6); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_8 =                                (182+5+7); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_9 =                                (182+5+8); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_10 =                                (182+5+9); //small 
	public static final int F_WEAPONS_BANANNA_SMALL_11 =                                (182+5+10); //small 

	/**
	 * PETROL_BOMBn_n is 187 + 10 + n, so 01_1 is 198 and 11_11 is 208.
	 */
	public static final int F_WEAPONS_PETROL_BOMB01_1 =                                 (182+5+11);
	public static final int F_WEAPONS_PETROL_BOMB02_2 =                                 (182+5+12);
	public static final int F_WEAPONS_PETROL_BOMB03_3 =                                 (182+5+13);
	public static final int F_WEAPONS_PETROL_BOMB04_4 =                                 (182+5+14);
	public static final int F_WEAPONS_PETROL_BOMB05_5 =                                 (182+5+15);
	public static final int F_WEAPONS_PETROL_BOMB06_6 =                                 (182+5+16);
	public static final int F_WEAPONS_PETROL_BOMB07_7 =                                 (182+5+17);
	public static final int F_WEAPONS_PETROL_BOMB08_8 =                                 (182+5+18);
	public static final int F_WEAPONS_PETROL_BOMB09_9 =                                 (182+5+19);
	public static final int F_WEAPONS_PETROL_BOMB10_10 =                                 (182+5+20);
	public static final int F_WEAPONS_PETROL_BOMB11_11 =                                 (182+5+21);

	/**
	 * HOLY_GRENADEn_n is 187 + 21 + n, twelve values from 209 to 220.
	 */
	public static final int F_WEAPONS_HOLY_GRENADE1_1 =                                 (182+5+22); 
	public static final int F_WEAPONS_HOLY_GRENADE2_2 =                                 (182+5+23);
	public static final int F_WEAPONS_HOLY_GRENADE3_3 =                                 (182+5+24);
	public static final int F_WEAPONS_HOLY_GRENADE4_4 =                                 (182+5+25);
	public static final int F_WEAPONS_HOLY_GRENADE5_5 =                                 (182+5+26);
	public static final int F_WEAPONS_HOLY_GRENADE6_6 =                                 (182+5+27);
	public static final int F_WEAPONS_HOLY_GRENADE7_7 =                                 (182+5+28);
	public static final int F_WEAPONS_HOLY_GRENADE8_8 =                                 (182+5+29);
	public static final int F_WEAPONS_HOLY_GRENADE9_9 =                                 (182+5+30);
	public static final int F_WEAPONS_HOLY_GRENADE10_10 =                                 (182+5+31);
	public static final int F_WEAPONS_HOLY_GRENADE11_11 =                                 (182+5+32);
	public static final int F_WEAPONS_HOLY_GRENADE12_12=                                 (182+5+33);

	/**
	 * BANANNAn_n is 187 + 33 + n, from 221 to 231.
	 */
	public static final int F_WEAPONS_BANANNA1_1 =                                 (182+5+34);
	public static final int F_WEAPONS_BANANNA2_2 =                                 (182+5+35);
	public static final int F_WEAPONS_BANANNA3_3 =                                 (182+5+36);
	public static final int F_WEAPONS_BANANNA4_4 =                                 (182+5+37);
	public static final int F_WEAPONS_BANANNA5_5 =                                 (182+5+38);
	public static final int F_WEAPONS_BANANNA6_6 =                                 (182+5+39);
	public static final int F_WEAPONS_BANANNA7_7 =                                 (182+5+40);
	public static final int F_WEAPONS_BANANNA8_8 =                                 (182+5+41);
	public static final int F_WEAPONS_BANANNA9_9 =                                 (182+5+42);
	public static final int F_WEAPONS_BANANNA10_10 =                                 (182+5+43);
	public static final int F_WEAPONS_BANANNA11_11 =                                 (182+5+44);

	/**
	 * GAS_PUMP_TANK is 182 + 5 + 45 = 232, the highest F_WEAPONS value. Because the offsets form
	 * one continuous count, inserting a value in the middle means editing every later offset by
	 * hand.
	 */
	public static final int F_WEAPONS_GAS_PUMP_TANK=  (182+5+45);

	/**
	 * The A_WEAPONS family restarts at 0; AIRSTRIKE_RIGHT is index 0 with length 1.
	 */
	public static final int A_WEAPONS_AIRSTRIKE_RIGHT =                             0;
	public static final int A_WEAPONS_AIRSTRIKE_RIGHT_LENGTH =                      1;

	/**
	 * SHEEP is index 1 with length 4, shorter than the six F_WEAPONS_SHEEP values.
	 */
	public static final int A_WEAPONS_SHEEP =                             1;
	public static final int A_WEAPONS_SHEEP_LENGTH=                      4;

	/**
	 * The lengths 3, 11 and 4 of DYNAMITE_BURNING, PETROL_BOMB and BUFFALO_OF_LIES equal the
	 * counts of the matching F_WEAPONS runs (109 to 111, 159 to 169, 182 to 185).
	 */
	public static final int A_WEAPONS_DYNAMITE_BURNING =                             2;
	public static final int A_WEAPONS_DYNAMITE_BURNING_LENGTH=                      3;

	public static final int A_WEAPONS_PETROL_BOMB =                             3;
	public static final int A_WEAPONS_PETROL_BOMB_LENGTH=                      11;

	public static final int A_WEAPONS_BUFFALO_OF_LIES =                             4;
	public static final int A_WEAPONS_BUFFALO_OF_LIES_LENGTH=                      4;

	/**
	 * F_TARGET restarts at 0 and runs 0 to 4, then TARGET takes 6, so no F_TARGET name holds 5.
	 */
	public static final int F_TARGET_CURSOR =                           0;
	public static final int F_TARGET_CURSOR_RIGHT_ARROW =                           1;
	public static final int F_TARGET_CURSOR_LEFT_ARROW =                            2;
	public static final int F_TARGET_G_X =                            3;
	public static final int F_TARGET_X =                               4;
	public static final int F_TARGET_TARGET =                  6;

	/**
	 * A_TARGET_TARGET is index 0 with length 4, a separate number from F_TARGET_TARGET at 6.
	 */
	public static final int A_TARGET_TARGET =                             0;
	public static final int A_TARGET_TARGET_LENGTH =                             4;

	/**
	 * The gauge values are uneven: FIRST 47, then 48, 50, 52 and LAST 53. Stepping by one from
	 * FIRST to LAST passes 49 and 51, which have no name here. These numbers overlap F_WEAPONS
	 * values such as PROIECTILE3 at 47, so the two families must not be mixed.
	 */
	public static final int F_WEAPONS_EXPLOSION_GAUGE_FIRST =                     47;
	public static final int F_WEAPONS_EXPLOSION_GAUGE_2 =                     48;
	public static final int F_WEAPONS_EXPLOSION_GAUGE_3 =                     50;
	public static final int F_WEAPONS_EXPLOSION_GAUGE_4 =                     52;
	/**
	 * GAUGE_LAST at 53 is only one above GAUGE_4 at 52, although GAUGE_2 to GAUGE_4 step by two.
	 */
	public static final int F_WEAPONS_EXPLOSION_GAUGE_LAST =                     53;

	/**
	 * TAIL_Snn is 59 + n for 60 to 65, and ARMAGEDDON01 sits alone at 70.
	 */
	public static final int F_WEAPONS_EXPLOSION_TAIL_S01 =                     60;
	public static final int F_WEAPONS_EXPLOSION_TAIL_S02 =                     61;
	public static final int F_WEAPONS_EXPLOSION_TAIL_S03 =                     62;
	public static final int F_WEAPONS_EXPLOSION_TAIL_S04 =                     63;
	public static final int F_WEAPONS_EXPLOSION_TAIL_S05 =                     64;
	public static final int F_WEAPONS_EXPLOSION_TAIL_S06 =                     65;
	public static final int F_WEAPONS_EXPLOSION_ARMAGEDDON01 =                     70;

	/**
	 * BUNKER_DRILL01 to 04 cover 73 to 76, four values, equal to
	 * A_WEAPONS_EXPLOSION_BUNKER_DRILL_EFF_LENGTH.
	 */
	public static final int F_WEAPONS_EXPLOSION_BUNKER_DRILL01=                     73;
	public static final int F_WEAPONS_EXPLOSION_BUNKER_DRILL02=                     74;
	public static final int F_WEAPONS_EXPLOSION_BUNKER_DRILL03=                     75;
	public static final int F_WEAPONS_EXPLOSION_BUNKER_DRILL04=                     76;

	/**
	 * A_WEAPONS_EXPLOSION indices run 0 to 14. The four EXPLOSION0x indices 0 to 3 have lengths 9,
	 * 7, 8 and 8.
	 */
	public static final int A_WEAPONS_EXPLOSION_EXPLOSION01A =                                  0;
	public static final int A_WEAPONS_EXPLOSION_EXPLOSION01A_LENGTH =                                  9;

	public static final int A_WEAPONS_EXPLOSION_EXPLOSION02 =                                  1;
	public static final int A_WEAPONS_EXPLOSION_EXPLOSION02_LENGTH =                                  7;

	public static final int A_WEAPONS_EXPLOSION_EXPLOSION03 =                                  2;
	public static final int A_WEAPONS_EXPLOSION_EXPLOSION03_LENGTH =                                  8;

	public static final int A_WEAPONS_EXPLOSION_EXPLOSION04 =                                  3;
	public static final int A_WEAPONS_EXPLOSION_EXPLOSION04_LENGTH =                                  8;

	/**
	 * MINE_EXPLO is index 4 with length 9, as long as EXPLOSION01A.
	 */
	public static final int A_WEAPONS_EXPLOSION_MINE_EXPLO =                                  4;
	public static final int A_WEAPONS_EXPLOSION_MINE_EXPLO_LENGTH =                                  9;

	/**
	 * The UZI indices 5, 6 and 7 have lengths 5, 5 and 3.
	 */
	public static final int A_WEAPONS_EXPLOSION_UZI01 =                                   5;
	public static final int A_WEAPONS_EXPLOSION_UZI01_LENGTH =                                  5;

	public static final int A_WEAPONS_EXPLOSION_UZI02 =                                   6;// varianta 2
	public static final int A_WEAPONS_EXPLOSION_UZI02_LENGTH =                                  5;

	public static final int A_WEAPONS_EXPLOSION_UZI03 =                                   7; //small explo
	public static final int A_WEAPONS_EXPLOSION_UZI03_LENGTH =                                  3;

	/**
	 * GAS is index 8 with length 6.
	 */
	public static final int A_WEAPONS_EXPLOSION_GAS =                                   8; 
	public static final int A_WEAPONS_EXPLOSION_GAS_LENGTH =                                  6;

	/**
	 * TAIL01 to TAIL03 are indices 9 to 11 with lengths 6, 7 and 8, each one longer than the last.
	 */
	public static final int A_WEAPONS_EXPLOSION_TAIL01 =                                   9; 
	public static final int A_WEAPONS_EXPLOSION_TAIL01_LENGTH =                                  6;

	public static final int A_WEAPONS_EXPLOSION_TAIL02 =                                   10;
	public static final int A_WEAPONS_EXPLOSION_TAIL02_LENGTH =                                  7;

	public static final int A_WEAPONS_EXPLOSION_TAIL03 =                                   11;
	public static final int A_WEAPONS_EXPLOSION_TAIL03_LENGTH =                                  8;

	/**
	 * FIRE (12, length 4), ARMAGEDDON_TAIL (13, length 7) and BUNKER_DRILL_EFF (14, length 4)
	 * close the family.
	 */
	public static final int A_WEAPONS_EXPLOSION_FIRE =                                   12;
	public static final int A_WEAPONS_EXPLOSION_FIRE_LENGTH =                                  4;

	/**
	 * ARMAGEDDON_TAIL at index 13 shares its length of 7 with TAIL02 at index 10.
	 */
	public static final int A_WEAPONS_EXPLOSION_ARMAGEDDON_TAIL =                                   13;
	public static final int A_WEAPONS_EXPLOSION_ARMAGEDDON_TAIL_LENGTH =                                  7;

	public static final int A_WEAPONS_EXPLOSION_BUNKER_DRILL_EFF =                                   14; 
	public static final int A_WEAPONS_EXPLOSION_BUNKER_DRILL_EFF_LENGTH =                                  4;

	/**
	 * A_TOMBSTONE indices run 0 to 7 with lengths 8, 6, 5, 7, 6, 6, 6 and 6.
	 */
	public static final int A_TOMBSTONE_TOMBSTONE_AI =                                             0;  // TOMBSTONE_TOMBSTONE_AI
	public static final int A_TOMBSTONE_TOMBSTONE_AI_LENGTH =                                      8;

	public static final int A_TOMBSTONE_TOMBSTONE_PLAYER =                                             1;
	public static final int A_TOMBSTONE_TOMBSTONE_PLAYER_LENGTH =                                      6;

	/**
	 * The UNLOCKABLE suffixes 1, 2 and 4 sit at indices 2, 4 and 7, so the suffix does not give
	 * the index and no UNLOCKABLE_3 name exists here.
	 */
	public static final int A_TOMBSTONE_UNLOCKABLE_1 =                                             2;
	public static final int A_TOMBSTONE_UNLOCKABLE_1_LENGTH =                                      5;

	public static final int A_TOMBSTONE_TOMBSTONE_WAARTANS =                                             3;
	public static final int A_TOMBSTONE_TOMBSTONE_WAARTANS_LENGTH =                                      7;

	public static final int A_TOMBSTONE_UNLOCKABLE_2 =                                             4;
	public static final int A_TOMBSTONE_UNLOCKABLE_2_LENGTH =                                      6;

	/**
	 * CHOKE_N__SINK keeps its double underscore; it is index 5 with length 6.
	 */
	public static final int A_TOMBSTONE_CHOKE_N__SINK =                                             5;
	public static final int A_TOMBSTONE_CHOKE_N__SINK_LENGTH =                                      6;

	public static final int A_TOMBSTONE_RATATAT =                                             6;
	public static final int A_TOMBSTONE_RATATAT_LENGTH =                                      6;

	public static final int A_TOMBSTONE_UNLOCKABLE_4 =                                             7;
	public static final int A_TOMBSTONE_UNLOCKABLE_4_LENGTH =                                      6;

	/**
	 * F_BINOCULAR and A_BINOCULAR both start at 0 but count in different families; BIG_EYES has
	 * length 4.
	 */
	public static final int F_BINOCULAR_BINOCULAR_TRANSP =                                                        0;
	public static final int A_BINOCULAR_BIG_EYES =                                         0;//PLAYABLE
	public static final int A_BINOCULAR_BIG_EYES_LENGTH =                                  4;




	/**
	 * The WIND_INTERFACE M_ value is 0, with _W 29 and _H 33.
	 */
	public static final int M_WIND_INTERFACE_BAGPACK =0;
	public static final int M_WIND_INTERFACE_BAGPACK_W =29;
	public static final int M_WIND_INTERFACE_BAGPACK_H =33;
	/**
	 * F_WIND_INTERFACE values ascend from 0 to 56 with gaps.
	 */
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER =0;
	public static final int F_WIND_INTERFACE_TEAM_BAR_LEFT =1;
	public static final int F_WIND_INTERFACE_TEAM_BAR_RIGHT =2;
	/**
	 * The bar values are GREEN 3, RED 6, BLUE 9 and ORANGE 10, so the step is three for the first
	 * three and one for the last.
	 */
	public static final int F_WIND_INTERFACE_GREEN_BAR =3;
	public static final int F_WIND_INTERFACE_RED_BAR =6;
	public static final int F_WIND_INTERFACE_BLUE_BAR =9;
	public static final int F_WIND_INTERFACE_ORANGE_BAR =10;
	/**
	 * The minimap pieces take 11 to 13 in RIGHT, CENTER, LEFT order. CIRCLE_1 is 14 and
	 * SELECTION_1 is 17.
	 */
	public static final int F_WIND_INTERFACE_MINIMAP_RIGHT_PIECE =11;
	public static final int F_WIND_INTERFACE_MINIMAP_CENTER_PIECE =12;
	public static final int F_WIND_INTERFACE_MINIMAP_LEFT_PIECE =13;
	public static final int F_WIND_INTERFACE_MINIMAP_CIRCLE_1 =14;
	public static final int F_WIND_INTERFACE_MINIMAP_SELECTION_1 =17;
	/**
	 * TIMER_BACKGROUND through BACKPACK_BASE are consecutive 20 to 24. The next value jumps to 40.
	 */
	public static final int F_WIND_INTERFACE_TIMER_BACKGROUND =20;
	public static final int F_WIND_INTERFACE_PAUSE =21;
	public static final int F_WIND_INTERFACE_LEFT_SOFTKEY =22;
	public static final int F_WIND_INTERFACE_RIGHT_SOFTKEY =23;
	public static final int F_WIND_INTERFACE_BACKPACK_BASE =24;
	/**
	 * INTERFACE_CENTERn is 39 + n for 40 to 44, separate from the undigited INTERFACE_CENTER at 0.
	 */
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER1 =40;
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER2 =41;
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER3 =42;
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER4 =43;
	public static final int F_WIND_INTERFACE_INTERFACE_CENTER5 =44;
	/**
	 * WORM_POINTER1 and 2 are 51 and 52, while A_WIND_INTERFACE_WORM_POINTER has length 5.
	 */
	public static final int F_WIND_INTERFACE_WORM_POINTER1 =51;
	public static final int F_WIND_INTERFACE_WORM_POINTER2 =52;
	/**
	 * TOP_HEADING at 56 is the highest F_WIND_INTERFACE value.
	 */
	public static final int F_WIND_INTERFACE_TOP_HEADING =56;


	/**
	 * A_WIND_INTERFACE starts at 1, not 0. LOW, MEDIUM and HIGH have lengths 3, 5 and 7, growing
	 * by two.
	 */
	public static final int A_WIND_INTERFACE_WIND_LOW =                1;
	public static final int A_WIND_INTERFACE_WIND_LOW_LENGTH =          3;

	public static final int A_WIND_INTERFACE_WIND_MEDIUM =               2;
	public static final int A_WIND_INTERFACE_WIND_MEDIUM_LENGTH =         5;

	public static final int A_WIND_INTERFACE_WIND_HIGH =               3;
	public static final int A_WIND_INTERFACE_WIND_HIGH_LENGTH =         7;

	/**
	 * SLOW, FAST and HIGHER are 4 to 6, and each _REVERSE index is three above its plain one, so
	 * FAST at 5 pairs with FAST_REVERSE at 8. All six have length 3.
	 */
	public static final int A_WIND_INTERFACE_WIND_SLOW =                4;
	public static final int A_WIND_INTERFACE_WIND_SLOW_LENGTH =         3;

	public static final int A_WIND_INTERFACE_WIND_FAST =              5;
	public static final int A_WIND_INTERFACE_WIND_FAST_LENGTH =        3;


	/**
	 * HIGHER at index 6 pairs with HIGHER_REVERSE at 9, three above it.
	 */
	public static final int A_WIND_INTERFACE_WIND_HIGHER =              6;
	public static final int A_WIND_INTERFACE_WIND_HIGHER_LENGTH =        3;

	/**
	 * SLOW_REVERSE at index 7 is three above SLOW at 4, with the same length of 3.
	 */
	public static final int A_WIND_INTERFACE_WIND_SLOW_REVERSE =              7;
	public static final int A_WIND_INTERFACE_WIND_SLOW_REVERSE_LENGTH =        3;

	public static final int A_WIND_INTERFACE_WIND_FAST_REVERSE =              8;
	public static final int A_WIND_INTERFACE_WIND_FAST_REVERSE_LENGTH =        3;

	public static final int A_WIND_INTERFACE_WIND_HIGHER_REVERSE =              9;
	public static final int A_WIND_INTERFACE_WIND_HIGHER_REVERSE_LENGTH =        3;
	/**
	 * WORM_POINTER is index 10 with length 5, the highest A_WIND_INTERFACE index.
	 */
	public static final int A_WIND_INTERFACE_WORM_POINTER =               10;
	public static final int A_WIND_INTERFACE_WORM_POINTER_LENGTH =         5;

	/**
	 * F_WEAPONS_ICONS uses its own numbering from 0, unrelated to F_WEAPONS: ICONS_GRENADE is 1
	 * while F_WEAPONS_GRENADE_1 is 22.
	 */
	public static final int F_WEAPONS_ICONS_BAZOOKA=0;
	public static final int F_WEAPONS_ICONS_GRENADE=1;
	public static final int F_WEAPONS_ICONS_JETPACK=2;
	public static final int F_WEAPONS_ICONS_FIRE_PUNCH=3;
	public static final int F_WEAPONS_ICONS_MINE=4;
	public static final int F_WEAPONS_ICONS_AIR_STRIKE=5;
	public static final int F_WEAPONS_ICONS_HOMING_MISSILE=6;
	public static final int F_WEAPONS_ICONS_CLUSTER_BOMB=7;
	public static final int F_WEAPONS_ICONS_PARACHUTE=8;
	public static final int F_WEAPONS_ICONS_SPARTAN_KICK=9;
	public static final int F_WEAPONS_ICONS_SHEEP=10;
	public static final int F_WEAPONS_ICONS_NAPALM_STRIKE=11;
	public static final int F_WEAPONS_ICONS_SHOTGUN=12;
	public static final int F_WEAPONS_ICONS_PETROL_BOMB=13;
	public static final int F_WEAPONS_ICONS_TELEPORT=14;
	public static final int F_WEAPONS_ICONS_BATTLE_AXE=15;
	public static final int F_WEAPONS_ICONS_SUPER_SHEEP=16;
	public static final int F_WEAPONS_ICONS_BUNKER_BUSTER=17;
	public static final int F_WEAPONS_ICONS_RAIL_GUN=18;
	public static final int F_WEAPONS_ICONS_HOLY_HAND_GRENADE=19;
	public static final int F_WEAPONS_ICONS_PNEUMATIC_DRILL=20;
	public static final int F_WEAPONS_ICONS_BASEBALL_BAT=21;
	public static final int F_WEAPONS_ICONS_BUFFALO_OF_LIES=22;
	public static final int F_WEAPONS_ICONS_GAS_PUMP=23;
	/**
	 * LIGHTENING_STRIKE keeps its spelling; it is icon 24, in the middle of the 0 to 35 run.
	 */
	public static final int F_WEAPONS_ICONS_LIGHTENING_STRIKE=24;
	public static final int F_WEAPONS_ICONS_BANANA_BOMB=25;    
	public static final int F_WEAPONS_ICONS_BLOWTORCH=26;    
	public static final int F_WEAPONS_ICONS_DRAGON_BALL=27;    
	public static final int F_WEAPONS_ICONS_CONCRETE_DONKEY=28;    
	public static final int F_WEAPONS_ICONS_ARMAGEDDON=29;    
	public static final int F_WEAPONS_ICONS_UZI=30;    
	public static final int F_WEAPONS_ICONS_DYNAMITE=31;    
	public static final int F_WEAPONS_ICONS_KAMIKAZE=32;    
	public static final int F_WEAPONS_ICONS_BINOCULARS=33;    
	public static final int F_WEAPONS_ICONS_SKIP_GO=34;    
	public static final int F_WEAPONS_ICONS_SURRENDER=35;    
	/**
	 * BACKGROUND at 36 follows SURRENDER at 35, so 36 also counts the icon values 0 to 35 that
	 * precede it. SELECTION_1 and _2 take 37 and 38.
	 */
	public static final int F_WEAPONS_ICONS_BACKGROUND = 36;   
	public static final int F_WEAPONS_ICONS_SELECTION_1 = 37;   
	public static final int F_WEAPONS_ICONS_SELECTION_2 = 38;  


	/**
	 * A_WATER_WATER is index 0 with length 10.
	 */
	public static final int A_WATER_WATER =             0;
	public static final int A_WATER_WATER_LENGTH =        10;

	/**
	 * Each mine ON value is one above its OFF value (3/4, 5/6, 7/8); no F_CRATES name holds 0 to
	 * 2.
	 */
	public static final int F_CRATES_MINE_HORIZONTAL_OFF =                      3;
	public static final int F_CRATES_MINE_HORIZONTAL_ON =                      4;

	/**
	 * The inclined left pair takes 5 and 6, between the horizontal pair and the inclined right
	 * pair.
	 */
	public static final int F_CRATES_MINE_INCLINED_OFF_LEFT =                      5;
	public static final int F_CRATES_MINE_INCLINED_ON_LEFT =                      6;

	public static final int F_CRATES_MINE_INCLINED_OFF_RIGHT =                      7;
	public static final int F_CRATES_MINE_INCLINED_ON_RIGHT =                      8;

	/**
	 * A_CRATES indices 0 to 3 have lengths 4, 2, 4 and 4.
	 */
	public static final int A_CRATES_OIL_DRUM =                                       0;
	public static final int A_CRATES_OIL_DRUM_LENGTH =                               4;

	/**
	 * MINE_ACTIVE at index 1 has length 2, the shortest in A_CRATES.
	 */
	public static final int A_CRATES_MINE_ACTIVE =                                    1;
	public static final int A_CRATES_MINE_ACTIVE_LENGTH =                               2;

	public static final int A_CRATES_IDLE_CRATE =                                    2; // like the card icons
	public static final int A_CRATES_IDLE_CRATE_LENGTH =                               4;

	public static final int A_CRATES_IDLE_LIFE =                                    3; // like the card icons
	public static final int A_CRATES_IDLE_LIFE_LENGTH =                               4;



	/**
	 * Each hat takes four consecutive values, so hat k (counting from 0) has frame j at 4k + j -
	 * 1. HALO is k = 7, so HALO3 is 28 + 2 = 30.
	 */
	public static final int F_HATS_FOOTBALL1=                               0;
	public static final int F_HATS_FOOTBALL2=                               1;
	public static final int F_HATS_FOOTBALL3=                               2;
	public static final int F_HATS_FOOTBALL4=                               3;

	/**
	 * WARTAN1 to 4 take 4 to 7, the second block of four.
	 */
	public static final int F_HATS_WARTAN1=                               4;
	public static final int F_HATS_WARTAN2=                               5;
	public static final int F_HATS_WARTAN3=                               6;
	public static final int F_HATS_WARTAN4=                               7;

	/**
	 * HELMET1 to 4 take 8 to 11, the third block of four.
	 */
	public static final int F_HATS_HELMET1=                               8;
	public static final int F_HATS_HELMET2=                               9;
	public static final int F_HATS_HELMET3=                               10;
	public static final int F_HATS_HELMET4=                               11;

	/**
	 * CHEESE1 to 4 take 12 to 15, the fourth block.
	 */
	public static final int F_HATS_CHEESE1=                               12;
	public static final int F_HATS_CHEESE2=                               13;
	public static final int F_HATS_CHEESE3=                               14;
	public static final int F_HATS_CHEESE4=                               15;

	/**
	 * CHOKENSINK1 to 4 take 16 to 19, the fifth block.
	 */
	public static final int F_HATS_CHOKENSINK1=                               16;
	public static final int F_HATS_CHOKENSINK2=                               17;
	public static final int F_HATS_CHOKENSINK3=                               18;
	public static final int F_HATS_CHOKENSINK4=                               19;

	/**
	 * AFRO1 to 4 take 20 to 23, the sixth block.
	 */
	public static final int F_HATS_AFRO1=                               20;
	public static final int F_HATS_AFRO2=                               21;
	public static final int F_HATS_AFRO3=                               22;
	public static final int F_HATS_AFRO4=                               23;

	/**
	 * BUFFALO_HAT1 to 4 take 24 to 27, the seventh block.
	 */
	public static final int F_HATS_BUFFALO_HAT1=                               24;
	public static final int F_HATS_BUFFALO_HAT2=                               25;
	public static final int F_HATS_BUFFALO_HAT3=                               26;
	public static final int F_HATS_BUFFALO_HAT4=                               27;

	/**
	 * HALO1 to 4 take 28 to 31; 31 is the highest F_HATS value.
	 */
	public static final int F_HATS_HALO1=                               28;
	public static final int F_HATS_HALO2=                               29;
	public static final int F_HATS_HALO3=                               30;
	public static final int F_HATS_HALO4=                               31;

	/**
	 * M_CLOSEUPS_CLOSE_UP is 5, with _W 43 and _H 32.
	 */
	public static final int M_CLOSEUPS_CLOSE_UP =5;
	public static final int M_CLOSEUPS_CLOSE_UP_W =43;
	public static final int M_CLOSEUPS_CLOSE_UP_H =32;

	/**
	 * Each HAPPY value is even and its SAD value is one above it. The FACTION values follow in the
	 * same WAR, TD, RT, CNS order as 9 + HAPPY / 2, so RT_HAPPY at 4 gives RT_FACTION at 11. No
	 * F_CLOSEUPS name holds 8.
	 */
	public static final int F_CLOSEUPS_WAR_HAPPY=0;
	public static final int F_CLOSEUPS_WAR_SAD=1;
	public static final int F_CLOSEUPS_TD_HAPPY=2;
	public static final int F_CLOSEUPS_TD_SAD=3;
	public static final int F_CLOSEUPS_RT_HAPPY=4;
	public static final int F_CLOSEUPS_RT_SAD=5;
	public static final int F_CLOSEUPS_CNS_HAPPY=6;
	public static final int F_CLOSEUPS_CNS_SAD=7;
	/**
	 * WAR_FACTION at 9 starts the faction values one past the unused slot after CNS_SAD at 7.
	 */
	public static final int F_CLOSEUPS_WAR_FACTION=9;
	public static final int F_CLOSEUPS_TD_FACTION=10;
	public static final int F_CLOSEUPS_RT_FACTION=11;
	public static final int F_CLOSEUPS_CNS_FACTION=12;

	/**
	 * The digits in the BUFFELO names go 1, 2, 4, 5, but the values are 0 to 3. These four values
	 * match A_MAP_BUFFELO_LENGTH of 4.
	 */
	public static final int F_MAP_BUFFELO1=0;
	public static final int F_MAP_BUFFELO2=1;
	public static final int F_MAP_BUFFELO4=2;
	public static final int F_MAP_BUFFELO5=3;
	/**
	 * A_MAP_BUFFELO is index 0, a separate count from the F_MAP values.
	 */
	public static final int A_MAP_BUFFELO=0;
	public static final int A_MAP_BUFFELO_LENGTH=4;

	/**
	 * EFECT_1 keeps its spelling and takes 0. BULLET_B_1 to 3 follow at 3 to 5, so 1 and 2 have no
	 * F_RAIL_EFFECT name.
	 */
	public static final int F_RAIL_EFFECT_EFECT_1=0;
	public static final int F_RAIL_EFFECT_BULLET_B_1=3;
	public static final int F_RAIL_EFFECT_BULLET_B_2=4;
	public static final int F_RAIL_EFFECT_BULLET_B_3=5;

	/**
	 * BULLET_A_1 to 3 are 12 to 14, and the undecorated BULLET_1 to 4 follow at 15 to 18.
	 */
	public static final int F_RAIL_EFFECT_BULLET_A_1=12;
	public static final int F_RAIL_EFFECT_BULLET_A_2=13;
	public static final int F_RAIL_EFFECT_BULLET_A_3=14;

	/**
	 * BULLET_n is 14 + n, so BULLET_4 is 18, just before the smoke run.
	 */
	public static final int F_RAIL_EFFECT_BULLET_1=15;
	public static final int F_RAIL_EFFECT_BULLET_2=16;
	public static final int F_RAIL_EFFECT_BULLET_3=17;
	public static final int F_RAIL_EFFECT_BULLET_4=18;

	/**
	 * SMOKE_1 to 7 take 19 to 25, seven values, the same as A_RAIL_EFFECT_SMOKE_LITTLE_LENGTH.
	 */
	public static final int F_RAIL_EFFECT_SMOKE_1=19;
	public static final int F_RAIL_EFFECT_SMOKE_2=20;
	public static final int F_RAIL_EFFECT_SMOKE_3=21;
	public static final int F_RAIL_EFFECT_SMOKE_4=22;
	public static final int F_RAIL_EFFECT_SMOKE_5=23;
	public static final int F_RAIL_EFFECT_SMOKE_6=24;
	public static final int F_RAIL_EFFECT_SMOKE_7=25;

	/**
	 * HOLY_EFFECT_1 to 4 are 26 to 29. EMPTY follows at 30, and the next value is JET_PACK_1 at
	 * 42.
	 */
	public static final int F_RAIL_EFFECT_HOLY_EFFECT_1=26;
	public static final int F_RAIL_EFFECT_HOLY_EFFECT_2=27;
	public static final int F_RAIL_EFFECT_HOLY_EFFECT_3=28;
	public static final int F_RAIL_EFFECT_HOLY_EFFECT_4=29;
	public static final int F_RAIL_EFFECT_EMPTY=30;
	/**
	 * JET_PACK_1 and 2 are 42 and 43, two values, matching A_RAIL_EFFECT_JET_PACK_FIRE_LENGTH of
	 * 2.
	 */
	public static final int F_RAIL_EFFECT_JET_PACK_1=42;
	public static final int F_RAIL_EFFECT_JET_PACK_2=43;
	//BLOW TORCH H
	public static final int F_RAIL_EFFECT_BLOW_TORCH_1_H=44;
	/**
	 * The BLOW_TORCH values start at 44 in blocks of three for H, D and U. Direction k (H = 0, D =
	 * 1, U = 2) frame j is 44 + 3k + j - 1, so 2_D is 44 + 3 + 1 = 48.
	 */
	public static final int F_RAIL_EFFECT_BLOW_TORCH_2_H=45;
	public static final int F_RAIL_EFFECT_BLOW_TORCH_3_H=46;
	//BLOW TORCH D
	public static final int F_RAIL_EFFECT_BLOW_TORCH_1_D=47;
	/**
	 * The D block fills 47 to 49, directly after the H block.
	 */
	public static final int F_RAIL_EFFECT_BLOW_TORCH_2_D=48;
	public static final int F_RAIL_EFFECT_BLOW_TORCH_3_D=49;
	//BLOW TORCH U
	public static final int F_RAIL_EFFECT_BLOW_TORCH_1_U=50;
	/**
	 * The U block ends at 52. Each block holds three values, matching the length of 3 for each
	 * A_RAIL_EFFECT_BLOW_TORCH_FIRE index.
	 */
	public static final int F_RAIL_EFFECT_BLOW_TORCH_2_U=51;
	public static final int F_RAIL_EFFECT_BLOW_TORCH_3_U=52;

	//sprites for dragon ball
	public static final int F_RAIL_EFFECT_DRAGON_BALL_RIGHT=54;
	/**
	 * DRAGON_BALL_LEFT is 55, one above DRAGON_BALL_RIGHT at 54; no F_RAIL_EFFECT name holds 53.
	 */
	public static final int F_RAIL_EFFECT_DRAGON_BALL_LEFT=55;

	/**
	 * DRAGON_BALL_EFFECTn is 55 + n for 56 to 63, eight values, matching
	 * A_RAIL_EFFECT_DRAGON_BALL_LENGTH of 8.
	 */
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT1=56;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT2=57;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT3=58;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT4=59;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT5=60;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT6=61;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT7=62;
	public static final int F_RAIL_EFFECT_DRAGON_BALL_EFFECT8=63;


	/**
	 * LIGHTENING_STRIKEnn is 63 + nn for twelve values, 64 to 75.
	 * A_RAIL_EFFECT_LIGHTENING_STRIKE_LENGTH is 19, so that length is not the count of these
	 * names.
	 */
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE01=64;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE02=65;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE03=66;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE04=67;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE05=68;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE06=69;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE07=70;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE08=71;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE09=72;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE10=73;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE11=74;
	public static final int F_RAIL_EFFECT_LIGHTENING_STRIKE12=75;

	/**
	 * A_RAIL_EFFECT starts at 1. The first twelve indices come in RIGHT/LEFT pairs, and each
	 * _GROUND index is six above its plain one, so BACKFLIP_LEFT at 6 pairs with
	 * BACKFLIP_LEFT_GROUND at 12. All twelve have length 1.
	 */
	public static final int A_RAIL_EFFECT_MOVE_RIGHT=1;
	public static final int A_RAIL_EFFECT_MOVE_RIGHT_LENGTH=1;
	public static final int A_RAIL_EFFECT_MOVE_LEFT=2;
	public static final int A_RAIL_EFFECT_MOVE_LEFT_LENGTH=1;
	public static final int A_RAIL_EFFECT_JUMP_RIGHT=3;
	public static final int A_RAIL_EFFECT_JUMP_RIGHT_LENGTH=1;
	public static final int A_RAIL_EFFECT_JUMP_LEFT=4;
	public static final int A_RAIL_EFFECT_JUMP_LEFT_LENGTH=1;
	public static final int A_RAIL_EFFECT_BACKFLIP_RIGHT=5;
	public static final int A_RAIL_EFFECT_BACKFLIP_RIGHT_LENGTH=1;
	public static final int A_RAIL_EFFECT_BACKFLIP_LEFT=6;
	public static final int A_RAIL_EFFECT_BACKFLIP_LEFT_LENGTH=1;
	/**
	 * MOVE_RIGHT_GROUND at 7 begins the ground half, mirroring MOVE_RIGHT at 1.
	 */
	public static final int A_RAIL_EFFECT_MOVE_RIGHT_GROUND=7;
	public static final int A_RAIL_EFFECT_MOVE_RIGHT_GROUND_LENGTH=1;
	public static final int A_RAIL_EFFECT_MOVE_LEFT_GROUND=8;
	public static final int A_RAIL_EFFECT_MOVE_LEFT_GROUND_LENGTH=1;
	public static final int A_RAIL_EFFECT_JUMP_RIGHT_GROUND=9;
	public static final int A_RAIL_EFFECT_JUMP_RIGHT_GROUND_LENGTH=1;
	public static final int A_RAIL_EFFECT_JUMP_LEFT_GROUND=10;
	public static final int A_RAIL_EFFECT_JUMP_LEFT_GROUND_LENGTH=1;
	public static final int A_RAIL_EFFECT_BACKFLIP_RIGHT_GROUND=11;
	public static final int A_RAIL_EFFECT_BACKFLIP_RIGHT_GROUND_LENGTH=1;
	public static final int A_RAIL_EFFECT_BACKFLIP_LEFT_GROUND=12;
	public static final int A_RAIL_EFFECT_BACKFLIP_LEFT_GROUND_LENGTH=1;
	/**
	 * SMOKE_LITTLE, RADIAL_PARTICLE and FLOATING_PARTICLE are 13 to 15 with lengths 7, 6 and 3.
	 */
	public static final int A_RAIL_EFFECT_SMOKE_LITTLE=13;
	public static final int A_RAIL_EFFECT_SMOKE_LITTLE_LENGTH=7;
	public static final int A_RAIL_EFFECT_RADIAL_PARTICLE=14;
	public static final int A_RAIL_EFFECT_RADIAL_PARTICLE_LENGTH=6;
	public static final int A_RAIL_EFFECT_FLOATING_PARTICLE=15;
	public static final int A_RAIL_EFFECT_FLOATING_PARTICLE_LENGTH=3;
	/**
	 * AIM_RIGHT, AIM_LEFT and FIRE are 16 to 18, each of length 1.
	 */
	public static final int A_RAIL_EFFECT_AIM_RIGHT=16;
	public static final int A_RAIL_EFFECT_AIM_RIGHT_LENGTH=1;
	public static final int A_RAIL_EFFECT_AIM_LEFT=17;
	public static final int A_RAIL_EFFECT_AIM_LEFT_LENGTH=1;

	public static final int A_RAIL_EFFECT_FIRE=18;
	public static final int A_RAIL_EFFECT_FIRE_LENGTH=1;

	/**
	 * JET_PACK_FIRE at 19 has length 2.
	 */
	public static final int A_RAIL_EFFECT_JET_PACK_FIRE=19;
	public static final int A_RAIL_EFFECT_JET_PACK_FIRE_LENGTH=2;

	/**
	 * The three BLOW_TORCH_FIRE indices 20 to 22 (FIRST, plain, LAST) each have length 3.
	 */
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE_FIRST=20;
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE_FIRST_LENGTH=3;
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE=21;
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE_LENGTH=3;
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE_LAST=22;
	public static final int A_RAIL_EFFECT_BLOW_TORCH_FIRE_LAST_LENGTH=3;

	/**
	 * DRAGON_BALL at 23 has length 8.
	 */
	public static final int A_RAIL_EFFECT_DRAGON_BALL=23;
	public static final int A_RAIL_EFFECT_DRAGON_BALL_LENGTH=8;

	/**
	 * LIGHTENING_STRIKE at 24 has length 19, the largest in A_RAIL_EFFECT.
	 */
	public static final int A_RAIL_EFFECT_LIGHTENING_STRIKE=24;
	public static final int A_RAIL_EFFECT_LIGHTENING_STRIKE_LENGTH=19;

	/**
	 * F_MENU_MAIN_BUTTONS has two values, LOCK at 0 and TITLE at 1.
	 */
	public static final int F_MENU_MAIN_BUTTONS_LOCK=0;
	public static final int F_MENU_MAIN_BUTTONS_TITLE=1;

	/**
	 * The M_ name already ends in _W, so its companions read _W_W and _W_H; the value is 50 and
	 * both companions are 11.
	 */
	public static final int M_MENU_INGAME_BUTTONS_BUTTOM_MAX_WIDTH_W =50;
	public static final int M_MENU_INGAME_BUTTONS_BUTTOM_MAX_WIDTH_W_W=11;
	public static final int M_MENU_INGAME_BUTTONS_BUTTOM_MAX_WIDTH_W_H =11;
	/**
	 * F_MENU_INGAME_BUTTONS runs from 0 to 68 with no gaps, so inserting a value shifts every
	 * later one.
	 */
	public static final int F_MENU_INGAME_BUTTONS_MENU_BIG =0;
	public static final int F_MENU_INGAME_BUTTONS_MENU_MID =1;
	public static final int F_MENU_INGAME_BUTTONS_TOP_HEADER =2;
	/**
	 * The softkey values alternate RIGHT, RIGHT_1, LEFT, LEFT_2 at 3 to 6.
	 */
	public static final int F_MENU_INGAME_BUTTONS_RIGHT_SOFTKEY =3;
	public static final int F_MENU_INGAME_BUTTONS_RIGHT_SOFTKEY_1 =4;
	public static final int F_MENU_INGAME_BUTTONS_LEFT_SOFTKEY =5;
	public static final int F_MENU_INGAME_BUTTONS_LEFT_SOFTKEY_2 =6;

	/**
	 * Each FACTION_SELECTION_n value is four above its UNSELECTION_n value, so SELECTION_3 is 9 +
	 * 4 = 13.
	 */
	public static final int F_MENU_INGAME_BUTTONS_FACTION_UNSELECTION_1 =7;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_UNSELECTION_2 =8;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_UNSELECTION_3 =9;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_UNSELECTION_4 =10;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_SELECTION_1=11;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_SELECTION_2=12;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_SELECTION_3=13;
	public static final int F_MENU_INGAME_BUTTONS_FACTION_SELECTION_4=14;
	/**
	 * The five FOREGROUND values are 15 to 19, and the four TERRAIN values follow at 20 to 23.
	 */
	public static final int F_MENU_INGAME_BUTTONS_CASTLE_FOREGROUND=15;
	public static final int F_MENU_INGAME_BUTTONS_CONSTRUCTION_FOREGROUND=16;
	public static final int F_MENU_INGAME_BUTTONS_SPORTS_FOREGROUND=17;
	public static final int F_MENU_INGAME_BUTTONS_CHEESE_FOREGROUND=18;
	public static final int F_MENU_INGAME_BUTTONS_MANHATTAN_FOREGROUND=19;
	/**
	 * TERRAIN_n is 19 + n, so TERRAIN_4 is 23.
	 */
	public static final int F_MENU_INGAME_BUTTONS_TERRAIN_1=20;
	public static final int F_MENU_INGAME_BUTTONS_TERRAIN_2=21;
	public static final int F_MENU_INGAME_BUTTONS_TERRAIN_3=22;
	public static final int F_MENU_INGAME_BUTTONS_TERRAIN_4=23;


	/**
	 * LEVEL_PLAYED_n is 23 + n and each LEVEL_NOT_PLAYED_n is four above it. LEVEL_LOCKED has only
	 * two values, 32 and 33.
	 */
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_PLAYED_1=24;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_PLAYED_2=25;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_PLAYED_3=26;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_PLAYED_4=27;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED_1=28;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED_2=29;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED_3=30;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED_4=31;
	/**
	 * The two LEVEL_LOCKED values 32 and 33 come directly after LEVEL_NOT_PLAYED_4 at 31.
	 */
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_LOCKED_1=32;
	public static final int F_MENU_INGAME_BUTTONS_LEVEL_LOCKED_2=33;


	/**
	 * PLAYERS_n is 33 + n (34 to 37) and MODE_n is 37 + n (38 to 43).
	 */
	public static final int F_MENU_INGAME_BUTTONS_PLAYERS_1=34;
	public static final int F_MENU_INGAME_BUTTONS_PLAYERS_2=35;
	public static final int F_MENU_INGAME_BUTTONS_PLAYERS_3=36;
	public static final int F_MENU_INGAME_BUTTONS_PLAYERS_4=37;

	/**
	 * The six MODE values start at 38, right after PLAYERS_4 at 37.
	 */
	public static final int F_MENU_INGAME_BUTTONS_MODE_1=38;
	public static final int F_MENU_INGAME_BUTTONS_MODE_2=39;
	public static final int F_MENU_INGAME_BUTTONS_MODE_3=40;
	public static final int F_MENU_INGAME_BUTTONS_MODE_4=41;
	public static final int F_MENU_INGAME_BUTTONS_MODE_5=42;
	public static final int F_MENU_INGAME_BUTTONS_MODE_6=43;

	/**
	 * SELECTION_CURSOR is 44 and its CUSTOM variant is 45.
	 */
	public static final int F_MENU_INGAME_BUTTONS_SELECTION_CURSOR=44;
	public static final int F_MENU_INGAME_BUTTONS_SELECTION_CURSOR_CUSTOM=45;

	public static final int F_MENU_INGAME_BUTTONS_UP_SELECT_ARROW=46; //when a button is selected
	public static final int F_MENU_INGAME_BUTTONS_UP_ARROW=47; //up arrow on a selected button
	/**
	 * For each direction the SELECT_ARROW value comes first and the plain ARROW value is one above
	 * it: 46/47, 48/49, 50/51 and 52/53.
	 */
	public static final int F_MENU_INGAME_BUTTONS_DOWN_SELECT_ARROW=48;
	public static final int F_MENU_INGAME_BUTTONS_DOWN_ARROW=49;

	/**
	 * The RIGHT pair is 50 and 51, directly after the DOWN pair.
	 */
	public static final int F_MENU_INGAME_BUTTONS_RIGHT_SELECT_ARROW=50;
	public static final int F_MENU_INGAME_BUTTONS_RIGHT_ARROW=51;
	public static final int F_MENU_INGAME_BUTTONS_LEFT_SELECT_ARROW=52;
	public static final int F_MENU_INGAME_BUTTONS_LEFT_ARROW=53;

	/**
	 * STAR_UNLOCK and STAR_LOCK are 54 and 55.
	 */
	public static final int F_MENU_INGAME_BUTTONS_STAR_UNLOCK=54;
	public static final int F_MENU_INGAME_BUTTONS_STAR_LOCK=55;

	public static final int F_MENU_INGAME_BUTTONS_ICON_BACKGROUND=56;//put the star over it
	public static final int F_MENU_INGAME_BUTTONS_UNLOCKABLE_BACKGROUND=57;//put a code in the middle of it

	/**
	 * QUESTION through BACKPACK take eleven consecutive values from 58 to 68; BACKPACK is the
	 * highest.
	 */
	public static final int F_MENU_INGAME_BUTTONS_QUESTION=58;
	public static final int F_MENU_INGAME_BUTTONS_USER_NO_BACKGROUND=59;
	public static final int F_MENU_INGAME_BUTTONS_USER_NO_BACKGROUND2=60;
	public static final int F_MENU_INGAME_BUTTONS_YES=61;
	public static final int F_MENU_INGAME_BUTTONS_NO=62;
	public static final int F_MENU_INGAME_BUTTONS_REPLAY=63;
	public static final int F_MENU_INGAME_BUTTONS_NEXT=64;
	public static final int F_MENU_INGAME_BUTTONS_BACK=65;
	public static final int F_MENU_INGAME_BUTTONS_MAIN_MENU=66;
	public static final int F_MENU_INGAME_BUTTONS_EXIT=67;
	public static final int F_MENU_INGAME_BUTTONS_BACKPACK=68;

	/**
	 * LEVEL_PLAYED and LEVEL_NOT_PLAYED are indices 0 and 1, each of length 3, while four F_
	 * values exist for each of them.
	 */
	public static final int A_MENU_INGAME_BUTTONS_LEVEL_PLAYED=0;
	public static final int A_MENU_INGAME_BUTTONS_LEVEL_PLAYED_LENGTH=3;
	public static final int A_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED=1;
	public static final int A_MENU_INGAME_BUTTONS_LEVEL_NOT_PLAYED_LENGTH=3;


	/**
	 * These four background values list MEDIEVAL, SPORTS, CONSTRUCTION, CHEESE. The foreground
	 * values at 15 to 18 list CASTLE, CONSTRUCTION, SPORTS, CHEESE, so one cannot be reached from
	 * the other by a fixed offset.
	 */
	public static final int F_MENU_FACTION_LEVEL_BG_MEDIEVAL=0;
	public static final int F_MENU_FACTION_LEVEL_BG_SPORTS=1;
	public static final int F_MENU_FACTION_LEVEL_BG_CONSTRUCTION=2;
	public static final int F_MENU_FACTION_LEVEL_BG_CHEESE=3;

	/**
	 * The particles come in pairs at indices 0 to 5 with lengths 9, 7, 6, 6, 7 and 7. The CONFETTI
	 * pair differs in length, while the STAR and LEAF pairs share one length each.
	 */
	public static final int A_WIND_PARTICLES_CONFETTI1=0;
	public static final int A_WIND_PARTICLES_CONFETTI1_LENGTH=9;
	public static final int A_WIND_PARTICLES_CONFETTI2=1;
	public static final int A_WIND_PARTICLES_CONFETTI2_LENGTH=7;
	/**
	 * STAR1 and STAR2 at indices 2 and 3 both have length 6.
	 */
	public static final int A_WIND_PARTICLES_STAR1=2;
	public static final int A_WIND_PARTICLES_STAR1_LENGTH=6;
	public static final int A_WIND_PARTICLES_STAR2=3;
	public static final int A_WIND_PARTICLES_STAR2_LENGTH=6;
	/**
	 * LEAF1 and LEAF2 at indices 4 and 5 both have length 7; LEAF2 is the highest A_WIND_PARTICLES
	 * index.
	 */
	public static final int A_WIND_PARTICLES_LEAF1=4;
	public static final int A_WIND_PARTICLES_LEAF1_LENGTH=7;
	public static final int A_WIND_PARTICLES_LEAF2=5;
	public static final int A_WIND_PARTICLES_LEAF2_LENGTH=7;


}
