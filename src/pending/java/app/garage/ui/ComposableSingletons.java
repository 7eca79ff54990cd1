package app.garage.ui;

/**
 * Static holders built once when the class loads, so every use shares the same instance instead of
 * allocating one per composition. The class is abstract and holds only static fields.
 */
public abstract class ComposableSingletons {
   /**
    * lambda1 is the placeholder content the garage screen shows while its view model is still
    * loading.
    */
   public static final P.a_2 lambda1;
   public static final P.a_2 lambda2;
   public static final P.a_2 lambda3;
   public static final P.a_2 lambda4;
   public static final P.a_2 lambda5;
   public static final P.a_2 lambda6;
   public static final P.a_2 lambda7;
   public static final P.a_2 lambda8;
   public static final P.a_2 lambda9;
   public static final P.a_2 lambda10;
   public static final P.a_2 lambda11;
   public static final P.a_2 lambda12;
   public static final P.a_2 lambda13;
   public static final P.a_2 lambda14;
   public static final P.a_2 lambda15;
   public static final P.a_2 lambda16;
   public static final P.a_2 lambda17;
   public static final P.a_2 lambda18;
   public static final P.a_2 lambda19;
   public static final P.a_2 lambda20;
   public static final P.a_2 lambda21;
   public static final P.a_2 lambda22;
   public static final P.a_2 lambda23;
   public static final P.a_2 lambda24;
   public static final P.a_2 lambda25;
   public static final P.a_2 lambda26;
   public static final P.a_2 lambda27;
   public static final P.a_2 lambda28;
   public static final P.a_2 lambda29;
   public static final P.a_2 lambda30;
   public static final P.a_2 lambda31;
   public static final P.a_2 lambda32;
   public static final P.a_2 lambda33;
   public static final P.a_2 lambda34;
   public static final P.a_2 lambda35;
   public static final P.a_2 lambda36;
   public static final P.a_2 lambda37;
   public static final P.a_2 lambda38;

   static {
      // Each holder pairs a fixed int key with one shared instance from GarageLambdas or
      // ButtonVariant and passes false as its flag. Changing a key or swapping instances between
      // holders changes what every call site receives, since all callers read these same static
      // fields.
      lambda1 = new P.a_2(-939055182, GarageLambdas.LAMBDA_1, false);
      lambda2 = new P.a_2(159170122, ButtonVariant.LAMBDA_2, false);
      lambda3 = new P.a_2(-1124084864, GarageLambdas.LAMBDA_3, false);
      lambda4 = new P.a_2(703021367, GarageLambdas.LAMBDA_4, false);
      lambda5 = new P.a_2(1351248824, GarageLambdas.LAMBDA_5, false);
      lambda6 = new P.a_2(831063879, ButtonVariant.LAMBDA_6, false);
      lambda7 = new P.a_2(-1562545914, GarageLambdas.LAMBDA_7, false);
      lambda8 = new P.a_2(-699710685, ButtonVariant.LAMBDA_8, false);
      lambda9 = new P.a_2(1699879092, ButtonVariant.LAMBDA_9, false);
      lambda10 = new P.a_2(1647222927, GarageLambdas.LAMBDA_10, false);
      lambda11 = new P.a_2(829938836, GarageLambdas.LAMBDA_11, false);
      lambda12 = new P.a_2(1659918620, GarageLambdas.LAMBDA_12, false);
      lambda13 = new P.a_2(629691940, GarageLambdas.LAMBDA_13, false);
      lambda14 = new P.a_2(-587787673, GarageLambdas.LAMBDA_14, false);
      lambda15 = new P.a_2(1712144089, ButtonVariant.LAMBDA_15, false);
      lambda16 = new P.a_2(940490011, ButtonVariant.LAMBDA_16, false);
      lambda17 = new P.a_2(-612285140, ButtonVariant.LAMBDA_17, false);
      lambda18 = new P.a_2(1895696519, GarageLambdas.LAMBDA_18, false);
      lambda19 = new P.a_2(1763372774, GarageLambdas.LAMBDA_19, false);
      lambda20 = new P.a_2(-958522449, GarageLambdas.LAMBDA_20, false);
      lambda21 = new P.a_2(-1780459693, ButtonVariant.LAMBDA_21, false);
      lambda22 = new P.a_2(-1841007721, ButtonVariant.LAMBDA_22, false);
      lambda23 = new P.a_2(-278729652, ButtonVariant.LAMBDA_23, false);
      lambda24 = new P.a_2(1413309531, ButtonVariant.LAMBDA_24, false);
      lambda25 = new P.a_2(-1913932192, GarageLambdas.LAMBDA_25, false);
      lambda26 = new P.a_2(-1732198943, GarageLambdas.LAMBDA_26, false);
      lambda27 = new P.a_2(-1857240931, GarageLambdas.LAMBDA_27, false);
      lambda28 = new P.a_2(-1111258042, GarageLambdas.LAMBDA_28, false);
      lambda29 = new P.a_2(941456319, ButtonVariant.LAMBDA_29, false);
      lambda30 = new P.a_2(1968505513, GarageLambdas.LAMBDA_30, false);
      lambda31 = new P.a_2(-698351835, GarageLambdas.LAMBDA_31, false);
      lambda32 = new P.a_2(-212728088, ButtonVariant.LAMBDA_32, false);
      lambda33 = new P.a_2(671066566, GarageLambdas.LAMBDA_33, false);
      lambda34 = new P.a_2(-333653314, GarageLambdas.LAMBDA_34, false);
      lambda35 = new P.a_2(613084326, ButtonVariant.LAMBDA_35, false);
      lambda36 = new P.a_2(640705016, GarageLambdas.LAMBDA_36, false);
      lambda37 = new P.a_2(-256090973, GarageLambdas.LAMBDA_37, false);
      lambda38 = new P.a_2(-649701497, GarageLambdas.LAMBDA_38, false);
   }
}
