/*
 * Groups the enums that name printer models, setting kinds, results and message options. Plain
 * enums are used by constant. Several enums override toString per constant so that the string form
 * is a short code (a digit, a resolution label or a character-set name) instead of the constant
 * name. For those, name() still gives the constant name, and ordinal() need not match the code.
 */
package com.telnolix.vjet1040aio.utils;

public class EnumApp {
	public enum BuildOfAgent{
		TelnoLix_Vjet1040,
		RynanTech_B1040,
		Cyklop_CM100, 
		Domino_G20i,
		ICC_T127P,
		MSSC_Blue, 
		TelnoLix_Vjet1040H,
		RynanTech_B1040H,
		Cyklop_CM100H,
		ALE_NeoSeries,
		Tidirefi_T127P,
		Tidirefi_T127E,
	}
	
	public enum TypePrinter{
		Vjet1040,
		CN_1040He,
		CN_1040P,
		Domino_G20i,
	}
	
	public enum MeasurementUnit{
		Millimeter,
		Inches,
	}
	
	public enum PrinterSettingType{
		Density, 
		Resolution, 
		Logo, 
		Direction, 
		PrintMode,
		RollOverHour, 
		PrintSpeed, 
		PrintDelay, 
		Sensor, 
		PrintSide,
		RamdomJet, 
		Cartridge, 
		SystemClock, 
		Unit,
		PrinterName,
	}
	
	public enum PrinterSettingResult{
		Successful,
		Unsuccessful,
		NotConnect,
		Response,
		NotResponse,
		Cancel,
	}
	
	public enum FragmentName{
		FragmentPrinterSetting,
		FragmentPrinterStatus,
	}
	
	public enum SensorPrint{
		InternalSensor,
		ExternalSensor,
	}
	
	public enum PrintDirection{
		LeftToRight,
		RightToLeft,
		LeftToRightInverse,
		RightToLeftInverse,
	}
	
	/**
	 * toString gives the level as a digit one above the ordinal, so Level1 (ordinal 0) yields "1"
	 * and Level5 yields "5".
	 */
	public enum Density{
		Level1{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		Level2{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
		Level3{
			@Override
	        public String toString() {
	            return "3";
	        }
		},
		Level4{
			@Override
	        public String toString() {
	            return "4";
	        }
		},
		Level5{
			@Override
	        public String toString() {
	            return "5";
	        }
		},
	}
	
	/**
	 * Codes run downward against declaration order: Lock (ordinal 0) yields "6", Auto yields "5"
	 * and Rotate_1 (ordinal 5) yields "1", so convert with toString, not ordinal().
	 */
	public enum RotatePrinter{
		Lock{
			@Override
	        public String toString() {
	            return "6";
	        }
		},
		Auto{
			@Override
	        public String toString() {
	            return "5";
	        }
		},
		Rotate_4{
			@Override
	        public String toString() {
	            return "4";
	        }
		},
		Rotate_3{
			@Override
	        public String toString() {
	            return "3";
	        }
		},
		Rotate_2{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
		Rotate_1{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
	}
	
	/**
	 * toString yields a height-by-width label rather than the constant name; for example,
	 * Res_300_150 gives "H300xW150".
	 */
	public enum ResolutionPrint{
		Res_300_300{
			@Override
	        public String toString() {
	            return "H300xW300";
	        }
		},
		Res_300_150{
			@Override
	        public String toString() {
	            return "H300xW150";
	        }
		},
		Res_300_100{
			@Override
	        public String toString() {
	            return "H300xW100";
	        }
		},
	}
	
	/**
	 * The code is the ordinal as a digit and is unrelated to the percentage in the name:
	 * Percent_10 yields "0" and Percent_100 yields "6".
	 */
	public enum BrightnessLevel{
		Percent_10{
			@Override
	        public String toString() {
	            return "0";
	        }
		},
		Percent_25{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		Percent_40{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
		Percent_55{
			@Override
	        public String toString() {
	            return "3";
	        }
		},
		Percent_70{
			@Override
	        public String toString() {
	            return "4";
	        }
		},
		Percent_85{
			@Override
	        public String toString() {
	            return "5";
	        }
		},
		Percent_100{
			@Override
	        public String toString() {
	            return "6";
	        }
		},
	}

	/**
	 * Uppercase and CustomFont both yield "1", so a code read back cannot tell which of the two
	 * was chosen.
	 */
	public enum MessagesFontType{
		Normal{
			@Override
	        public String toString() {
	            return "0";
	        }
		},
		Uppercase{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		CustomFont{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
	}
	
	public enum MessagesFontSize{
		Font1Line12_7mm{
			@Override
	        public String toString() {
	            return "0";
	        }
		},
		Font1Line8_00mm{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		Font2Lines5_93mm{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
		Font3Lines3_89mm{
			@Override
	        public String toString() {
	            return "3";
	        }
		},
		Font4Lines2_54mm{
			@Override
	        public String toString() {
	            return "4";
	        }
		},
		Font6Lines1_69mm{
			@Override
	        public String toString() {
	            return "5";
	        }
		},
		/**
		 * The two custom sizes reuse codes "1" and "2", which Font1Line8_00mm and Font2Lines5_93mm
		 * already use, so a code alone does not identify the size.
		 */
		Custom_3_8mm{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		Custom_8_3mm{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
	}
	
	public enum MessageItemType{
		Text,
		Time,
		Date,
		ExpireDate,
		Counter,
		BoxLot,
		ShiftCode,
		DynamicBarcode,
		StaticBarcode,
		Logo,
	}
	
	/**
	 * Immediate (ordinal 1) yields "0" and Level yields "1", so each code is one below the
	 * ordinal; NotSupport has no digit code.
	 */
	public enum ContinuousMode{
		NotSupport{
			@Override
	        public String toString() {
	            return "";
	        }
		},
		Immediate{
			@Override
	        public String toString() {
	            return "0";
	        }
		},
		Level{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
	}

	/**
	 * Same scheme as ContinuousMode: Real, Fast and Slow yield "0", "1" and "2", one below their
	 * ordinals, and NotSupport has no digit code.
	 */
	public enum EncoderRatio{
		NotSupport{
			@Override
	        public String toString() {
	            return "";
	        }
		},
		Real{
			@Override
	        public String toString() {
	            return "0";
	        }
		},
		Fast{
			@Override
	        public String toString() {
	            return "1";
	        }
		},
		Slow
		{
			@Override
	        public String toString() {
	            return "2";
	        }
		},
	}
	
	public enum NumericPrint{
		Latin,
		LatinAndArabic,
	}
	
	public enum TextSizeOfLine{
		Font1Line,
		Font2Lines,
		Font3Lines,
		Font4Lines,
		Font6Lines,
	}
	
	/**
	 * GB2312 yields its own name, but Latin yields "CP1252" and Russian yields "CP866", so
	 * toString gives a character-set name, not the constant name.
	 */
	public enum LanguageInputInMessage{
		GB2312
		{
			@Override
	        public String toString() {
	            return "GB2312";
	        }
		},
		Latin{
			@Override
	        public String toString() {
	            return "CP1252";
	        }
		},
		Russian{
			@Override
	        public String toString() {
	            return "CP866";
	        }
		},
	}

	int firstValue = 1;
	int secondValue = 2;
}
