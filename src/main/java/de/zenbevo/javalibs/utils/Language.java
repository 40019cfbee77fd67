/*
 * Maps each language constant to its two-letter ISO 639-1 code, its three-letter ISO 639-2 code
 * and, for some languages, a second three-letter ISO 639-2 code. Each constant's codes are fixed
 * where it is declared. The two static lookups scan the constants in declaration order and return
 * the first one whose code equals the given string, or null when none does. Matching uses
 * String.equals, so it is case-sensitive: "de" finds GERMAN but "DE" finds nothing.
 */
package de.zenbevo.javalibs.utils;

/**
 * A list of languages represented as ISO 639-1 as well as ISO 639-2 codes.
 */
public enum Language {
	
	/**
	 * The constructor takes the three-letter code first, then the two-letter code, then the
	 * optional alternate three-letter code; swapping the first two would make both lookups miss.
	 */
	AFAR("aar", "aa"),
	ABKHAZIAN("abk", "ab"),
	AFRIKAANS("afr", "af"),
	AKAN("aka", "ak"),
	/**
	 * The third argument is the alternate ISO 639-2 code, so getLanguageByIso639_2 returns
	 * ALBANIAN for both "alb" and "sqi".
	 */
	ALBANIAN("alb", "sq", "sqi"),
	AMHARIC("amh", "am"),
	ARABIC("ara", "ar"),
	ARAGONESE("arg", "an"),
	ARMENIAN("arm", "hy", "hye"),
	ASSAMESE("asm", "as"),
	AVARIC("ava", "av"),
	AVESTAN("ave", "ae"),
	AYMARA("aym", "ay"),
	AZERBAIJANI("aze", "az"),
	BASHKIR("bak", "ba"),
	BAMBARA("bam", "bm"),
	BASQUE("baq", "eu", "eus"),
	BELARUSIAN("bel", "be"),
	BENGALI("ben", "bn"),
	BISLAMA("bis", "bi"),
	TIBETAN("tib", "bo", "bod"),
	BOSNIAN("bos", "bs"),
	BRETON("bre", "br"),
	BULGARIAN("bul", "bg"),
	BURMESE("bur", "my", "mya"),
	CATALAN("cat", "ca"),
	CZECH("cze", "cs", "ces"),
	CHAMORRO("cha", "ch"),
	CHECHEN("che", "ce"),
	CHINESE("chi", "zh", "zho"),
	CHURCH_SLAVIC("chu", "cu"),
	CHUVASH("chv", "cv"),
	CORNISH("cor", "kw"),
	CORSICAN("cos", "co"),
	CREE("cre", "cr"),
	WELSH("wel", "cy", "cym"),
	DANISH("dan", "da"),
	GERMAN("ger", "de", "deu"),
	DIVEHI("div", "dv"),
	DUTCH("dut", "nl", "nld"),
	DZONGKHA("dzo", "dz"),
	GREEK("gre", "el", "ell"),
	ENGLISH("eng", "en"),
	ESPERANTO("epo", "eo"),
	ESTONIAN("est", "et"),
	EWE("ewe", "ee"),
	FAROESE("fao", "fo"),
	PERSIAN("per", "fa", "fas"),
	FIJIAN("fij", "fj"),
	FINNISH("fin", "fi"),
	FRENCH("fre", "fr", "fra"),
	WESTERN_FRISIAN("fry", "fy"),
	FULAH("ful", "ff"),
	GEORGIAN("geo", "ka", "kat"),
	GAELIC("gla", "gd"),
	IRISH("gle", "ga"),
	GALICIAN("glg", "gl"),
	MANX("glv", "gv"),
	GUARANI("grn", "gn"),
	GUJARATI("guj", "gu"),
	HAITIAN("hat", "ht"),
	HAUSA("hau", "ha"),
	HEBREW("heb", "he"),
	HERERO("her", "hz"),
	HINDI("hin", "hi"),
	HIRI_MOTU("hmo", "ho"),
	CROATIAN("hrv", "hr"),
	HUNGARIAN("hun", "hu"),
	IGBO("ibo", "ig"),
	ICELANDIC("ice", "is", "isl"),
	IDO("ido", "io"),
	NUOSU("iii", "ii"),
	INUKTITUT("iku", "iu"),
	INTERLINGUE("ile", "ie"),
	INTERLINGUA("ina", "ia"),
	INDONESIAN("ind", "id"),
	INUIAQ("ipk", "ik"),
	ITALIAN("ita", "it"),
	JAVANESE("jav", "jv"),
	JAPANESE("jpn", "ja"),
	GREENLANDIC("kal", "kl"),
	KANNADA("kan", "kn"),
	KASHMIRI("kas", "ks"),
	KANURI("kau", "kr"),
	KAZAKH("kaz", "kk"),
	CENTRAL_KHMER("khm", "km"),
	KIKUYU("kik", "ki"),
	KINYARWANDA("kin", "rw"),
	KIRGHIZ("kir", "ky"),
	KOMI("kom", "kv"),
	KONGO("kon", "kg"),
	KOREAN("kor", "ko"),
	KUANYAMA("kua", "kj"),
	KURDISH("kur", "ku"),
	LAO("lao", "lo"),
	LATIN("lat", "la"),
	LATVIAN("lav", "lv"),
	LIMBURGAN("lim", "li"),
	LINGALA("lin", "ln"),
	LITHUANIAN("lit", "lt"),
	LUXEMBOURGISH("ltz", "lb"),
	LUBA_KATANGA("lub", "lu"),
	GANDA("lug", "lg"),
	MARCEDONIAN("mac", "mk", "mkd"),
	MARSHALLESE("mah", "mh"),
	MALAYALAM("mal", "ml"),
	MAORI("mao", "mi", "mri"),
	MARATHI("mar", "mr"),
	MALAY("may", "ms", "msa"),
	MALAGASY("mlg", "mg"),
	MALTESE("mlt", "mt"),
	MONGOLIAN("mon", "mn"),
	NAURU("nau", "na"),
	NAVAJO("nav", "nv"),
	SOUTH_NDEBELE("nbl", "nr"),
	NORTH_NDEBELE("nde", "nd"),
	NDONGA("ndo", "ng"),
	NEPALI("nep", "ne"),
	NORWEGIAN_NYNORSK("nno", "nn"),
	NORWEGIAN_BOKMAL("nob", "nb"),
	NORWEGIAN("nor", "no"),
	CHEWA("nya", "ny"),
	OCCITAN("oci", "oc"),
	OJIBWA("oji", "oj"),
	ORIYA("ori", "or"),
	OROMO("orm", "om"),
	OSSETIAN("oss", "os"),
	PANJABI("pan", "pa"),
	PALI("pli", "pi"),
	POLISH("pol", "pl"),
	PORTUGUESE("por", "pt"),
	PUSHTO("pus", "ps"),
	QUECHUA("que", "qu"),
	ROMANSH("roh", "rm"),
	ROMANIAN("rum", "ro", "ron"),
	RUNDI("run", "rn"),
	RUSSIAN("rus", "ru"),
	SANGO("sag", "sg"),
	SANSKRIT("san", "sa"),
	SINHALESE("sin", "si"),
	SLOVAK("slo", "sk", "slk"),
	SLOVENIAN("slv", "sl"),
	NORTHERN_SAMI("sme", "se"),
	SAMOAN("smo", "sm"),
	SHONA("sna", "sn"),
	SINDHI("snd", "sd"),
	SOMALI("som", "so"),
	SOUTHERN_SOTHO("sot", "st"),
	SPANISH("spa", "es"),
	SARDINIAN("srd", "sc"),
	SERBIAN("srp", "sr"),
	SWATI("ssw", "ss"),
	SUNDANESE("sun", "su"),
	SWAHILI("swa", "sw"),
	SWEDISH("swe", "sv"),
	TAHITIAN("tah", "ty"),
	TAMIL("tam", "ta"),
	TATAR("tat", "tt"),
	TELUGU("tel", "te"),
	TAJIK("tgk", "tg"),
	TAGALOG("tgl", "tl"),
	THAI("tha", "th"),
	/**
	 * Carries the same three codes as TIBETAN, which is declared earlier, so a lookup by "bo",
	 * "tib" or "bod" returns TIBETAN and never this constant.
	 */
	TIBETIAN("tib", "bo", "bod"),
	TIGRINYA("tir", "ti"),
	TONGA_ISLAND_TONGA("ton", "to"),
	TSWANA("tsn", "tn"),
	TSONGA("tso", "ts"),
	TURKMEN("tuk", "tk"),
	TURKISH("tur", "tr"),
	TWI("twi", "tw"),
	UKRAINIAN("ukr", "uk"),
	URDU("urd", "ur"),
	UZBEK("uzb", "uz"),
	VENDA("ven", "ve"),
	VIETNAMESE("vie", "vi"),
	VOLAPUK("vol", "vo"),
	WALLOON("wln", "wa"),
	WOLOF("wol", "wo"),
	XHOSA("xho", "xh"),
	YIDDISH("yid", "yi"),
	YORUBA("yor", "yo"),
	CHUANG("zha", "za"),
	ZULU("zul", "zu");
	
	/**
	 * Each field is set once in the constructor; iso639_2_alt stays null for constants declared
	 * with only two codes.
	 */
	private final String iso639_1;
	private final String iso639_2;
	private final String iso639_2_alt;
	
	/**
	 * Delegates with a null alternate code, which getAlternateIso639_2 then returns for these
	 * constants.
	 */
	private Language(final String iso639_2, final String iso639_1) {
		
		this(iso639_2, iso639_1, null);
	}
	
	private Language(final String iso639_2, final String iso639_1, final String iso639_2_alt) {
		
		this.iso639_1 = iso639_1;
		this.iso639_2 = iso639_2;
		this.iso639_2_alt = iso639_2_alt;
	}
	
	public final String getIso639_1() {
		
		return this.iso639_1;
	}
	
	public final String getIso639_2() {
		
		return this.iso639_2;
	}
	
	public final String getAlternateIso639_2() {
		
		return this.iso639_2_alt;
	}
	
	/**
	 * Returns the first constant in declaration order whose two-letter code equals the argument; a
	 * null or unknown code falls through the loop and yields null.
	 */
	public static final Language getLanguageByIso639_1(final String code) {

        for(final Language language : Language.values()) {

            if(language.iso639_1 != null && language.iso639_1.equals(code)) {

                return language;
            }
        }

        return null;
    }
	
	/**
	 * For each constant the primary code is checked before the alternate, so for GERMAN both "ger"
	 * and "deu" match. Every constant supplies a primary code, so only the alternate needs the
	 * null guard; a null argument matches nothing and returns null.
	 */
	public static final Language getLanguageByIso639_2(final String code) {
		
		for(final Language language : Language.values()) {
			
			if(language.iso639_2.equals(code) || (language.iso639_2_alt != null && language.iso639_2_alt.equals(code))) {
				
				return language;
			}
		}
		
		return null;
	}
}
