/*
 * Holds a fixed, ordered table that pairs a country code with an anchored, case-sensitive regular
 * expression for a plate string. No pattern allows spaces or hyphens, so only strings with
 * separators already removed can match, and the Latin rules accept only upper-case A–Z. Many
 * entries share an identical pattern; for example, MR, CI, CD, GA and TJ all use four digits, two
 * letters and two digits. Several codes (CN, TH, IN, BY, BD, IR, SA, EG) appear twice, with one
 * entry per script or format. List position is therefore the only ranking the data gives between
 * overlapping matches.
 */
package com.talvara.app.data

/**
 * Country licence-plate patterns, one [Rule] per format, in a fixed order.
 */
object PlateCountryPatterns {

    /**
     * One country's plate pattern; [broad] flags patterns loose enough to accept almost any plate.
     */
    data class Rule(val country: String, val regex: Regex, val broad: Boolean = false)

    /**
     * The lazy delegate builds the list and compiles every regex once, on first read of rules,
     * under the default synchronized lazy mode. Later reads reuse the same list. The table allows
     * one string to satisfy many rules. For example, "AB123CD" first matches SN in list order,
     * then NG, FR, IT and others, and the broad US, CA and VE patterns as well. "12345" first
     * matches TN through its digits-only alternative, then LY, SD, DJ and others further down.
     * Code that reads this list needs its own way to choose among overlapping matches.
     */
    val rules: List<Rule> by lazy {
        listOf(
            // ── Africa ─────────────────────────────────────────────────────────────────────
            Rule("DZ", "^[A-Z]?\\d{9,11}$".toRegex()),                                      // Algeria
            Rule("MA", "^\\d{1,6}[A-Z]\\d{1,2}$".toRegex()),                                 // Morocco
            Rule("TN", "^\\d{1,3}TUNIS\\d{1,4}$|^\\d{1,6}$".toRegex()),                     // Tunisia
            Rule("EG", "^\\d{3,4}[A-Z]{2,3}$|^[A-Z]{2,3}\\d{3,4}$".toRegex()),               // Egypt
            Rule("LY", "^\\d{1,7}$".toRegex()),                                              // Libya (digits only)
            Rule("MR", "^\\d{4}[A-Z]{2}\\d{2}$".toRegex()),                                  // Mauritania
            Rule("SN", "^[A-Z]{2}\\d{3,4}[A-Z]{1,2}$".toRegex()),                            // Senegal
            Rule("CI", "^\\d{4}[A-Z]{2}\\d{2}$".toRegex()),                                  // Côte d'Ivoire
            Rule("NG", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // Nigeria
            Rule("GH", "^[A-Z]{2}\\d{1,4}[A-Z]?\\d{2}$".toRegex()),                          // Ghana
            Rule("CM", "^[A-Z]{2}\\d{3,4}[A-Z]$".toRegex()),                                 // Cameroon
            Rule("ZA", "^[A-Z]{2}\\d{2}[A-Z]{2}GP$|^[A-Z]{3}\\d{3}EC$|^[A-Z]{2}\\d{3}\\d{2}$".toRegex()),
            Rule("KE", "^K[A-Z]{2}\\d{3}[A-Z]$".toRegex()),                                  // Kenya
            Rule("ET", "^\\d{1,2}\\d{5}$|^[A-Z]{2}\\d{5}$".toRegex()),                       // Ethiopia
            Rule("AO", "^[A-Z]{2}\\d{2}\\d{2}[A-Z]{2}$".toRegex()),                          // Angola
            Rule("TZ", "^T\\d{3}[A-Z]{3}$".toRegex()),                                      // Tanzania
            Rule("UG", "^U[A-Z]{2}\\d{3}[A-Z]$".toRegex()),                                  // Uganda
            Rule("ML", "^[A-Z]{2}\\d{4}[A-Z]{2}$".toRegex()),                                // Mali
            Rule("BF", "^\\d{1,4}[A-Z]{2}\\d{2}$".toRegex()),                                // Burkina Faso
            Rule("NE", "^\\d{1,4}[A-Z]{2}\\d{2}$".toRegex()),                                // Niger
            Rule("TD", "^\\d{1,4}[A-Z]{2}\\d{2}$".toRegex()),                                // Chad
            Rule("SD", "^\\d{1,7}$".toRegex()),                                              // Sudan
            Rule("CD", "^\\d{4}[A-Z]{2}\\d{2}$".toRegex()),                                  // DR Congo
            Rule("CG", "^\\d{1,4}[A-Z]{2}\\d{2}$".toRegex()),                                // Republic of Congo
            Rule("GA", "^\\d{4}[A-Z]{2}\\d{2}$".toRegex()),                                  // Gabon
            Rule("GN", "^[A-Z]{2}\\d{4}[A-Z]$".toRegex()),                                   // Guinea
            Rule("TG", "^[A-Z]{2}\\d{4}[A-Z]$".toRegex()),                                   // Togo
            Rule("BJ", "^[A-Z]{2}\\d{4}[A-Z]$".toRegex()),                                   // Benin
            Rule("MG", "^\\d{4}[A-Z]{2}$".toRegex()),                                        // Madagascar
            Rule("RW", "^RA[A-Z]\\d{3}[A-Z]$".toRegex()),                                    // Rwanda
            Rule("BI", "^BU\\d{4}[A-Z]$".toRegex()),                                         // Burundi
            Rule("SO", "^[A-Z]{2}\\d{3,5}$".toRegex()),                                      // Somalia
            Rule("MZ", "^[A-Z]{3}\\d{3}[A-Z]{2}$".toRegex()),                                // Mozambique
            Rule("ZM", "^ZM\\d{4}[A-Z]$|^[A-Z]{3}\\d{4}$".toRegex()),                        // Zambia
            Rule("ZW", "^[A-Z]{3}\\d{4}$".toRegex()),                                        // Zimbabwe
            Rule("BW", "^B\\d{3}[A-Z]{3}$".toRegex()),                                      // Botswana
            Rule("NA", "^N\\d{1,6}[A-Z]{1,2}$".toRegex()),                                   // Namibia
            Rule("MU", "^\\d{1,4}[A-Z]{2}\\d{2}$".toRegex()),                                // Mauritius
            Rule("SC", "^S\\d{1,5}$".toRegex()),                                            // Seychelles
            Rule("CV", "^[A-Z]{2}\\d{2}\\d{2}$".toRegex()),                                  // Cape Verde
            Rule("DJ", "^\\d{5,6}$".toRegex()),                                             // Djibouti
            Rule("GQ", "^[A-Z]{2}\\d{4}$".toRegex()),                                        // Equatorial Guinea
            Rule("ER", "^[A-Z]{2}\\d{5}$".toRegex()),                                        // Eritrea
            Rule("SZ", "^PSD\\d{3}[A-Z]{2}$".toRegex()),                                     // Eswatini
            Rule("GM", "^KM\\d{4}[A-Z]$".toRegex()),                                         // Gambia
            Rule("GW", "^GBB\\d{4}$".toRegex()),                                             // Guinea-Bissau
            Rule("LS", "^A\\d{3}[A-Z]{3}$".toRegex()),                                       // Lesotho
            Rule("LR", "^[A-Z]{2}\\d{4}$".toRegex()),                                        // Liberia
            Rule("MW", "^MW\\d{4}$".toRegex()),                                              // Malawi
            Rule("ST", "^ST\\d{4}$".toRegex()),                                              // São Tomé and Príncipe
            Rule("SL", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Sierra Leone
            Rule("SS", "^SSD\\d{3}[A-Z]{2}$".toRegex()),                                     // South Sudan
            // ── Europe ─────────────────────────────────────────────────────────────────────
            Rule("FR", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // France
            Rule("DE", "^[A-Z]{1,3}[A-Z]{1,2}\\d{1,4}$".toRegex()),                          // Germany
            Rule("GB", "^[A-Z]{2}\\d{2}[A-Z]{3}$".toRegex()),                                // UK
            Rule("ES", "^\\d{4}[A-Z]{3}$".toRegex()),                                        // Spain
            Rule("IT", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // Italy
            Rule("CH", "^[A-Z]{2}\\d{1,6}$".toRegex()),                                      // Switzerland
            Rule("BE", "^1[A-Z]{3}\\d{3}$|^\\d[A-Z]{3}\\d{3}$".toRegex()),                   // Belgium
            Rule("NL", "^[A-Z]{2}\\d{3}[A-Z]$|^\\d{2}[A-Z]{3}\\d$|^[A-Z]{3}\\d{2}[A-Z]$".toRegex()),
            Rule("PT", "^\\d{2}[A-Z]{2}\\d{2}$|^[A-Z]{2}\\d{2}[A-Z]{2}$|^\\d{2}\\d{2}[A-Z]{2}$".toRegex()),
            Rule("PL", "^[A-Z]{2,3}\\d{4,5}$|^[A-Z]{2,3}\\d{2}[A-Z]{2}$".toRegex()),
            Rule("AT", "^[A-Z]{1,2}\\d{3,5}[A-Z]$".toRegex()),                               // Austria
            Rule("SE", "^[A-Z]{3}\\d{2}[A-Z0-9]$".toRegex()),                                // Sweden (ABC123)
            Rule("NO", "^[A-Z]{2}\\d{5}$".toRegex()),                                        // Norway
            Rule("DK", "^[A-Z]{2}\\d{5}$".toRegex()),                                        // Denmark
            Rule("FI", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Finland
            Rule("GR", "^[A-Z]{3}\\d{4}$".toRegex()),                                        // Greece
            Rule("IE", "^\\d{2,3}[DCHLMOWX]\\d{1,6}$".toRegex()),                            // Ireland
            Rule("CZ", "^\\d[A-Z]\\d\\d{4}$".toRegex()),                                     // Czech Rep. (1A2 3456)
            Rule("HU", "^[A-Z]{3}\\d{3}$|^[A-Z]{4}\\d{3}$".toRegex()),                       // Hungary
            Rule("RO", "^[A-Z]{1,2}\\d{2,3}[A-Z]{3}$".toRegex()),                            // Romania (B 123 ABC)
            Rule("BG", Regex("^(?:A|B|BH|BP|BT|E|EB|EH|K|KH|M|H|OB|P|PA|PB|PK|PP|C|CA|CB|CH|CM|CO|CC|CT|T|TX|X|Y)\\d{4}[ABEKMHOPCTYX]{1,2}$")), // Bulgaria (regional prefix)
            Rule("UA", "^[A-Z]{2}\\d{4}[A-Z]{2}$".toRegex()),                                // Ukraine
            Rule("TR", "^\\d{2}[A-Z]{1,3}\\d{2,4}$".toRegex()),                              // Turkey (34 ABC 1234)
            Rule("HR", "^[A-Z]{2}\\d{3,4}[A-Z]{1,2}$".toRegex()),                            // Croatia
            Rule("RS", "^[A-Z]{2}\\d{3,4}[A-Z]{2}$".toRegex()),                              // Serbia
            Rule("SK", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // Slovakia
            Rule("SI", "^[A-Z]{2}\\d{2,3}[A-Z]{2}$".toRegex()),                              // Slovenia
            Rule("AL", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // Albania
            Rule("BA", Regex("^[A-EJKMOST]\\d{2}[ABEJKMOST]\\d{3}$")),                       // Bosnia & Herzegovina (M 12 A 123)
            Rule("MK", "^[A-Z]{2}\\d{4}[A-Z]{2}$".toRegex()),                                // North Macedonia
            Rule("MD", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Moldova
            Rule("BY", "^\\d{4}[A-Z]{2}\\d$".toRegex()),                                     // Belarus
            Rule("LT", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Lithuania
            Rule("LV", "^[A-Z]{2}\\d{4}$".toRegex()),                                        // Latvia
            Rule("EE", "^\\d{3}[A-Z]{3}$".toRegex()),                                        // Estonia
            Rule("IS", "^[A-Z]{2}\\d{3}$|^[A-Z]{2}[A-Z0-9]\\d{2}$".toRegex()),               // Iceland
            Rule("LU", "^[A-Z]{2}\\d{4}$|^\\d{4,5}$".toRegex()),                             // Luxembourg
            Rule("MT", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Malta
            Rule("CY", "^[A-Z]{3}\\d{3}$".toRegex()),                                        // Cyprus
            Rule("MC", "^[A-Z]\\d{3}$|^\\d{4,5}$|^[A-Z]{2}\\d{2}$".toRegex()),               // Monaco
            Rule("AD", "^[A-Z]\\d{4}$|^\\d{5}$".toRegex()),                                  // Andorra
            Rule("SM", "^[A-Z]\\d{4}$".toRegex()),                                            // San Marino
            Rule("LI", "^FL\\d{1,5}$".toRegex()),                                            // Liechtenstein
            Rule("XK", "^\\d{2}\\d{3}[A-Z]{2}$".toRegex()),                                  // Kosovo
            Rule("ME", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                // Montenegro
            // ── North America ──────────────────────────────────────────────────────────────
            Rule("US", "^[A-Z0-9]{1,8}$".toRegex(), broad = true),
            Rule("CA", "^[A-Z0-9]{2,8}$".toRegex(), broad = true),
            Rule("MX", "^[A-Z]{3}\\d{3,4}$|^[A-Z]{2}\\d{4}$".toRegex()),
            // ── South America ──────────────────────────────────────────────────────────────
            Rule("BR", "^[A-Z]{3}\\d[A-Z]\\d{2}$|^[A-Z]{3}\\d{4}$".toRegex()),
            Rule("AR", "^[A-Z]{2}\\d{3}[A-Z]{2}$|^[A-Z]{3}\\d{3}$".toRegex()),
            Rule("CL", "^[A-Z]{4}\\d{2}$|^[A-Z]{2}\\d{4}$".toRegex()),
            Rule("CO", "^[A-Z]{3}\\d{3}$".toRegex()),
            Rule("PE", "^[A-Z0-9]{3}\\d{3}$|^[A-Z]{2}\\d{4}$".toRegex()),
            Rule("VE", "^[A-Z0-9]{7}$".toRegex(), broad = true),
            Rule("EC", "^[A-Z]{3}\\d{3,4}$".toRegex()),
            Rule("BO", "^\\d{3,4}[A-Z]{3}$".toRegex()),
            Rule("PY", "^[A-Z]{4}\\d{3}$|^[A-Z]{3}\\d{3}$".toRegex()),
            Rule("UY", "^[A-Z]{3}\\d{4}$".toRegex()),
            // ── Central America & Caribbean ────────────────────────────────────────────────
            Rule("CU", "^[A-Z]\\d{6}$".toRegex()),
            Rule("DO", "^[A-Z]\\d{6}$".toRegex()),
            Rule("GT", "^[A-Z]\\d{3}[A-Z]{3}$".toRegex()),
            Rule("CR", "^\\d{6}$|^[A-Z]{3}\\d{3}$".toRegex()),
            Rule("PA", "^\\d{6}$|^[A-Z]{2}\\d{4}$".toRegex()),
            Rule("HN", "^[A-Z]{2}\\d{4}$".toRegex()),
            Rule("SV", "^[A-Z]\\d{6}$".toRegex()),
            Rule("NI", "^[A-Z]{2}\\d{4,5}$".toRegex()),
            Rule("HT", "^[A-Z]\\d{5}$".toRegex()),
            Rule("JM", "^\\d{4}[A-Z]{2}$".toRegex()),
            Rule("TT", "^[PTHRCV]\\d{1,4}$".toRegex()),
            // ── East Asia & Middle East ─────────────────────────────────────────────────────
            Rule("CN", "^[A-Z]{2}\\d{5}$|^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$".toRegex()),
            Rule("IN", "^[A-Z]{2}\\d{2}[A-Z]{1,3}\\d{4}$".toRegex()),
            Rule("KR", "^\\d{2,3}[\uac00-\ud7a3]\\d{4}$".toRegex()),                         // Korean hangul
            Rule("SA", "^\\d{1,4}[A-Z]{3}$".toRegex()),                                       // Latin script
            Rule("AE", "^[A-Z0-9]{1,3}\\d{1,5}$".toRegex()),
            Rule("QA", "^\\d{6}$".toRegex()),
            Rule("KW", "^\\d{1,6}$".toRegex()),
            Rule("BH", "^\\d{6}$".toRegex()),
            Rule("OM", "^\\d{1,6}[A-Z]{1,2}$".toRegex()),
            Rule("IL", "^\\d{2}\\d{3}\\d{2}$|^\\d{3}\\d{2}\\d{3}$".toRegex()),
            Rule("LB", "^[A-Z]\\d{6}$|^\\d{6}$".toRegex()),
            Rule("JO", "^\\d{1,3}\\d{4,5}$".toRegex()),
            Rule("IQ", "^\\d{1,6}$".toRegex()),
            Rule("IR", "^\\d{2}[A-Z]\\d{3}\\d{2}$".toRegex()),
            // ── South, Southeast & Central Asia ───────────────────────────────────────────
            Rule("PK", "^[A-Z]{2,3}\\d{3,4}$".toRegex()),
            Rule("BD", "^[A-Z]{2}\\d{2}\\d{4}$".toRegex()),
            Rule("ID", "^[A-Z]{1,2}\\d{1,4}[A-Z]{1,3}$".toRegex()),
            Rule("MY", "^[A-Z]{1,3}\\d{1,4}[A-Z]?$".toRegex()),
            Rule("TH", "^\\d[A-Z]{2}\\d{1,4}$|^[A-Z]{2}\\d{1,4}$".toRegex()),                 // Latin script
            Rule("VN", "^\\d{2}[A-Z]\\d{4,5}$".toRegex()),
            Rule("PH", "^[A-Z]{3}\\d{3,4}$|^[A-Z]{2}\\d{4,5}$".toRegex()),
            Rule("SG", "^S[A-Z]{2}\\d{1,4}[A-Z]$".toRegex()),
            Rule("KZ", "^\\d{3}[A-Z]{2,3}\\d{2}$".toRegex()),
            Rule("UZ", "^\\d{2}[A-Z]\\d{3}[A-Z]{2}$".toRegex()),
            // ── Oceania ────────────────────────────────────────────────────────────────────
            Rule("AU", "^[A-Z0-9]{3}[A-Z0-9]{3}$|^[A-Z]{3}\\d{3}$".toRegex(), broad = true),
            Rule("NZ", "^[A-Z]{3}\\d{3}$|^[A-Z]{2}\\d{4}$".toRegex()),
            Rule("FJ", "^[A-Z]{2}\\d{3}$".toRegex()),
            Rule("PG", "^[A-Z]{3}\\d{3}$".toRegex()),
            Rule("WS", "^\\d{4,5}$".toRegex()),
            // ── Further formats, including native scripts ──────────────────────────────────
            Rule("RU", "^[ABEKMHOPCTYX]\\d{3}[ABEKMHOPCTYX]{2}(?:0[1-9]|[1-9]\\d{1,2})$".toRegex()),
            Rule("JP", "^[\u4e00-\u9faf\u3041-\u3093\u30a1-\u30f6]{1,6}\\d{2,3}[\u3041-\u3093]\\d{1,4}$|^\\d{2,3}[\u3041-\u3093]\\d{1,4}$".toRegex()),
            Rule("CN", "^[\u4eac\u6d25\u6caa\u6e1d\u5180\u8c6b\u4e91\u8fbd\u9ed1\u6e58\u7696\u9c81\u65b0\u82cf\u6d59\u8d63\u9102\u6842\u7518\u664b\u8499\u9655\u5409\u95fd\u8d35\u7ca4\u9752\u85cf\u5ddd\u5b81\u743c][A-Z][A-Z0-9]{5,6}$".toRegex()),
            Rule("TH", "^\\d?[\u0e01-\u0e2e]{1,2}\\d{1,4}$".toRegex()),                       // Thai script
            Rule("IN", "^\\d{2}BH\\d{4}[A-Z]{1,2}$".toRegex()),
            Rule("BY", "^\\d{4}[ABEKMHOPCTYX]{2}[1-7]$".toRegex()),
            Rule("GE", "^[A-Z]{2}\\d{3}[A-Z]{2}$".toRegex()),                                 // Georgia
            Rule("AM", "^\\d{2}[A-Z]{2}\\d{3}$|^\\d{3}[A-Z]{2}\\d{2}$".toRegex()),            // Armenia
            Rule("AZ", "^\\d{2}[A-Z]{2}\\d{3}$".toRegex()),                                   // Azerbaijan
            Rule("KG", "^\\d{2}\\d{3}[A-Z]{3}$".toRegex()),                                   // Kyrgyzstan
            Rule("TJ", "^\\d{4}[A-Z]{2}\\d{2}$".toRegex()),                                   // Tajikistan
            Rule("TM", "^[A-Z]{2}\\d{4}[A-Z]{2}$".toRegex()),                                 // Turkmenistan
            Rule("MN", "^\\d{4}[\u0410-\u042f\u04e8\u04ae]{3}$".toRegex()),                   // Mongolia (Cyrillic)
            Rule("TW", "^[A-Z]{3}\\d{4}$|^[A-Z]{2}\\d{4}$".toRegex()),                        // Taiwan
            Rule("HK", "^[A-Z]{1,2}\\d{1,4}$".toRegex()),                                     // Hong Kong
            Rule("MO", "^M[A-Z]?\\d{4}$".toRegex()),                                          // Macau
            Rule("BD", "^[\\u0980-\\u09FF]{2,24}\\d{6}$".toRegex()),                          // Bengali script
            Rule("NP", "^[\\u0900-\\u097F]{1,16}\\d{1,2}[\\u0900-\\u097F]{1,4}\\d{1,4}$".toRegex()), // Devanagari
            Rule("IR", "^\\d{2}[\\u0621-\\u064A]\\d{5}$".toRegex()),                          // Arabic script
            Rule("SA", "^\\d{1,4}[\\u0621-\\u064A]{3}$|^[\\u0621-\\u064A]{3}\\d{1,4}$".toRegex()), // Arabic script
            Rule("EG", "^\\d{3,4}[\\u0621-\\u064A]{2,3}$|^[\\u0621-\\u064A]{2,3}\\d{3,4}$".toRegex()), // Arabic script
        )
    }
}
