/*
 * Creates 38 shared ComposableLambda holders in one static initializer. Each wraps a block taken
 * from GarageLambdas or ButtonVariant under its own fixed int key. Nothing is created later, so
 * every composition that reads a field such as lambda5 gets the object built when this class was
 * first initialized. The JVM runs the static block once, on first use of the class, and finishes
 * it before any thread can read the fields.
 */
package app.garage.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static holders built once when the class loads, so every use shares the same instance instead of
 * allocating one per composition. The class is abstract and holds only static fields.
 */
public abstract class ComposableSingletons {
   /**
    * lambda1 is the placeholder content the garage screen shows while its view model is still
    * loading.
    */
   public static final ComposableLambda lambda1;
   /**
    * Only its assignment in the static block decides which block a field wraps. For example,
    * lambda2 wraps ButtonVariant.LAMBDA_2 while lambda3 wraps GarageLambdas.LAMBDA_3, so the
    * source class can't be told from the field number; check the matching assignment before
    * reusing a field.
    */
   public static final ComposableLambda lambda2;
   public static final ComposableLambda lambda3;
   public static final ComposableLambda lambda4;
   public static final ComposableLambda lambda5;
   public static final ComposableLambda lambda6;
   public static final ComposableLambda lambda7;
   public static final ComposableLambda lambda8;
   public static final ComposableLambda lambda9;
   public static final ComposableLambda lambda10;
   public static final ComposableLambda lambda11;
   public static final ComposableLambda lambda12;
   public static final ComposableLambda lambda13;
   public static final ComposableLambda lambda14;
   public static final ComposableLambda lambda15;
   public static final ComposableLambda lambda16;
   public static final ComposableLambda lambda17;
   public static final ComposableLambda lambda18;
   public static final ComposableLambda lambda19;
   public static final ComposableLambda lambda20;
   public static final ComposableLambda lambda21;
   public static final ComposableLambda lambda22;
   public static final ComposableLambda lambda23;
   public static final ComposableLambda lambda24;
   public static final ComposableLambda lambda25;
   public static final ComposableLambda lambda26;
   public static final ComposableLambda lambda27;
   public static final ComposableLambda lambda28;
   public static final ComposableLambda lambda29;
   public static final ComposableLambda lambda30;
   public static final ComposableLambda lambda31;
   public static final ComposableLambda lambda32;
   public static final ComposableLambda lambda33;
   public static final ComposableLambda lambda34;
   public static final ComposableLambda lambda35;
   public static final ComposableLambda lambda36;
   public static final ComposableLambda lambda37;
   /**
    * This is the last holder. A new field added here also needs exactly one assignment in the
    * static block, because Java rejects a static final field that is left unassigned or assigned
    * twice.
    */
   public static final ComposableLambda lambda38;

   static {
      // Each holder pairs a fixed int key with one shared instance from GarageLambdas or
      // ButtonVariant and passes false as its flag. Changing a key or swapping instances between
      // holders changes what every call site receives, since all callers read these same static
      // fields.
      lambda1 = ComposableLambdaKt.composableLambdaInstance(-939055182, false, GarageLambdas.LAMBDA_1);
      // Each assignment reads a constant from GarageLambdas or ButtonVariant, so that class is
      // initialized first. If any of these reads or calls throws, this class fails to initialize
      // and every later access to it fails as well, not just the field that threw.
      lambda2 = ComposableLambdaKt.composableLambdaInstance(159170122, false, ButtonVariant.LAMBDA_2);
      lambda3 = ComposableLambdaKt.composableLambdaInstance(-1124084864, false, GarageLambdas.LAMBDA_3);
      lambda4 = ComposableLambdaKt.composableLambdaInstance(703021367, false, GarageLambdas.LAMBDA_4);
      lambda5 = ComposableLambdaKt.composableLambdaInstance(1351248824, false, GarageLambdas.LAMBDA_5);
      lambda6 = ComposableLambdaKt.composableLambdaInstance(831063879, false, ButtonVariant.LAMBDA_6);
      lambda7 = ComposableLambdaKt.composableLambdaInstance(-1562545914, false, GarageLambdas.LAMBDA_7);
      lambda8 = ComposableLambdaKt.composableLambdaInstance(-699710685, false, ButtonVariant.LAMBDA_8);
      lambda9 = ComposableLambdaKt.composableLambdaInstance(1699879092, false, ButtonVariant.LAMBDA_9);
      lambda10 = ComposableLambdaKt.composableLambdaInstance(1647222927, false, GarageLambdas.LAMBDA_10);
      lambda11 = ComposableLambdaKt.composableLambdaInstance(829938836, false, GarageLambdas.LAMBDA_11);
      lambda12 = ComposableLambdaKt.composableLambdaInstance(1659918620, false, GarageLambdas.LAMBDA_12);
      lambda13 = ComposableLambdaKt.composableLambdaInstance(629691940, false, GarageLambdas.LAMBDA_13);
      lambda14 = ComposableLambdaKt.composableLambdaInstance(-587787673, false, GarageLambdas.LAMBDA_14);
      lambda15 = ComposableLambdaKt.composableLambdaInstance(1712144089, false, ButtonVariant.LAMBDA_15);
      lambda16 = ComposableLambdaKt.composableLambdaInstance(940490011, false, ButtonVariant.LAMBDA_16);
      lambda17 = ComposableLambdaKt.composableLambdaInstance(-612285140, false, ButtonVariant.LAMBDA_17);
      lambda18 = ComposableLambdaKt.composableLambdaInstance(1895696519, false, GarageLambdas.LAMBDA_18);
      lambda19 = ComposableLambdaKt.composableLambdaInstance(1763372774, false, GarageLambdas.LAMBDA_19);
      lambda20 = ComposableLambdaKt.composableLambdaInstance(-958522449, false, GarageLambdas.LAMBDA_20);
      // ButtonVariant supplies 14 of the 38 blocks (lambda2, 6, 8, 9, 15 to 17, 21 to 24, 29, 32
      // and 35) and GarageLambdas the other 24. A change to one of ButtonVariant's constants
      // therefore reaches only those 14 holders here.
      lambda21 = ComposableLambdaKt.composableLambdaInstance(-1780459693, false, ButtonVariant.LAMBDA_21);
      lambda22 = ComposableLambdaKt.composableLambdaInstance(-1841007721, false, ButtonVariant.LAMBDA_22);
      lambda23 = ComposableLambdaKt.composableLambdaInstance(-278729652, false, ButtonVariant.LAMBDA_23);
      lambda24 = ComposableLambdaKt.composableLambdaInstance(1413309531, false, ButtonVariant.LAMBDA_24);
      lambda25 = ComposableLambdaKt.composableLambdaInstance(-1913932192, false, GarageLambdas.LAMBDA_25);
      lambda26 = ComposableLambdaKt.composableLambdaInstance(-1732198943, false, GarageLambdas.LAMBDA_26);
      lambda27 = ComposableLambdaKt.composableLambdaInstance(-1857240931, false, GarageLambdas.LAMBDA_27);
      lambda28 = ComposableLambdaKt.composableLambdaInstance(-1111258042, false, GarageLambdas.LAMBDA_28);
      lambda29 = ComposableLambdaKt.composableLambdaInstance(941456319, false, ButtonVariant.LAMBDA_29);
      lambda30 = ComposableLambdaKt.composableLambdaInstance(1968505513, false, GarageLambdas.LAMBDA_30);
      lambda31 = ComposableLambdaKt.composableLambdaInstance(-698351835, false, GarageLambdas.LAMBDA_31);
      lambda32 = ComposableLambdaKt.composableLambdaInstance(-212728088, false, ButtonVariant.LAMBDA_32);
      lambda33 = ComposableLambdaKt.composableLambdaInstance(671066566, false, GarageLambdas.LAMBDA_33);
      lambda34 = ComposableLambdaKt.composableLambdaInstance(-333653314, false, GarageLambdas.LAMBDA_34);
      lambda35 = ComposableLambdaKt.composableLambdaInstance(613084326, false, ButtonVariant.LAMBDA_35);
      lambda36 = ComposableLambdaKt.composableLambdaInstance(640705016, false, GarageLambdas.LAMBDA_36);
      lambda37 = ComposableLambdaKt.composableLambdaInstance(-256090973, false, GarageLambdas.LAMBDA_37);
      // The assignments run top to bottom in source order, so lambda1 is built before lambda38. No
      // assignment reads another field of this class, so reordering these lines changes nothing
      // that callers see.
      lambda38 = ComposableLambdaKt.composableLambdaInstance(-649701497, false, GarageLambdas.LAMBDA_38);
   }
}
