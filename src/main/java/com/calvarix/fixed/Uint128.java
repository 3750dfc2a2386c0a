package com.calvarix.fixed;

public class Uint128 { 
	private static int WORDS = 8;
	private static int INVALID = 0;
	private static int DECIMAL = 1;
	private static int HEX = 2;
        public static int zeroFlag = 0;
	private static final String signPrefixes[] = { "".intern(), "".intern() };
	
	private long[] words;
	private int sign = 0;
	
	//create an unsigned 128bit number set to zero
	public Uint128() {
		if ( this.words == null ) {
			this.words = new long[WORDS];
		}
		//set zero
		clear();
	}
	
	//Create an unsigned 128bit decimal integer from long
	public Uint128( long longValue ) {
		if ( this.words == null ) {
			this.words = new long[WORDS];
		}
		clear();
		//assign the least sigificant bytes of the input
		this.words[WORDS - 1] = longValue & 65535L;
		this.words[WORDS - 2] = (longValue >> 16 ) & 65535L;
		this.words[WORDS - 3] = (longValue >> 32 ) & 65535L;
		this.words[WORDS - 4] = (longValue >> 48 ) & 65535L;
	}
	
	//Create an unsigned 128bit unknown radix number from a string (radix detecting)
	public Uint128( String input ) {
		if ( this.words == null ) {
			this.words = new long[WORDS];
		}
		//set zero
		clear();
		//return if string is empty
		if ( input.length() == 0 ) return;
		//detect radix
		int radix = detectRadix(input);
		//return if radix is invalid
		if ( radix == INVALID ) return;
		parseString(input, radix);
	}
	
	//Create an unsigned 128bit specific radix number  
	public Uint128( String input , int radix ) {
		if ( this.words == null ) {
			this.words = new long[WORDS];
		}
		//set zero
		clear();
		//return if string is empty
		if ( input.length() == 0 ) return;
		//detect radix
		int inputRadix = detectRadix(input);
		//return if radix is invalid
		if ( inputRadix == INVALID ) return;

		//Fail where a base 16 string is parsed as base 10
		if ( inputRadix == HEX && radix == DECIMAL ) return;
		//parser
		parseString(input, radix);
	}
	
	private int hexDigitValue( char input ) {
		//decimal digit
		if ( input >= '0' && input <= '9' ) return input - '0';
		if ( ( input >= 'A' && input <= 'F' ) || (input >= 'a' && input <= 'f' ) ) {
			return input - 'A' + 10;
		}
		return 0;
	}
	
	private int detectRadix( String input ) {
		 int radix = DECIMAL;
		 for( int idx = 0; idx < input.length(); idx++ ) {
			 if ( input.charAt(idx) < '0' || input.charAt(idx) > '9' ) {
				 radix = HEX;
				 //test for hex characters
				 if ( input.charAt(idx) >= 'A' &&  input.charAt(idx) <= 'F' ) continue;
				 if ( input.charAt(idx) >= 'a' &&  input.charAt(idx) <= 'f' ) continue;
				 //return invalid if not
				 return INVALID;
			 }
		 }
		 return radix;
	}
	
	//Divide a 128bit int by a positive integer 16bit int and return a 128bit int result
	public static Uint128 divideByInt(Uint128 num, int denom) {
		   Uint128 result = new Uint128();
		   int remain = 0;
		   for ( int idx = 0; idx < WORDS; idx++ ) {
		      long tmp = (num.words[idx] & 65535L) + ((long) remain << 16);
		      result.words[idx] = tmp / denom;
		      remain = (int) (tmp % denom);
           }
           return result;   
	}
	
	//Add 2 Uint128
	public static Uint128 add(Uint128 A, Uint128 B) {
		   Uint128 S = new Uint128();
		   long carry = 0, tmp = 0;
		   for ( int idx = WORDS - 1; idx > 0; idx-- ) {
				 tmp = A.words[idx] + B.words[idx]  + carry;
				 S.words[idx] = tmp & 65535L;
				 carry = (tmp >> 16) & 65535L;
		   }   
		   tmp = A.words[0] + B.words[0]  + carry;
		   S.words[0] = tmp & 65535L;
		   return S;
	}
	
	private void clear() {
		for ( int idx = 0; idx < WORDS; idx++ ) {
		          this.words[idx] = 0L;
		}
	}
	
	private void parseString( String input, int radix ) {
		String value = input.toUpperCase();
		if ( radix == DECIMAL ) {
                    //base 10 parser
                    Uint128 inValue = new Uint128();
                    Uint128 base = new Uint128();
                    //base of 10
                    base.words[WORDS - 1] = 10L;
                    for ( int idx = 0; idx < value.length(); idx++ ) {
                              Uint128 previous = inValue;
                              inValue = multiply(inValue, base);
                              inValue = add(inValue, new Uint128(value.charAt(idx) - '0'));
                              //a value that got smaller overflowed: stay zero, as multiply does
                              if ( compare(inValue, previous) < 0 ) return;
                    }
                    for ( int idx = 0; idx < WORDS; idx++ ) {
                              this.words[idx] = inValue.words[idx];
                    }
		}
		if ( radix == HEX ) {
			//Base 16 parser
			int word = WORDS - 1, digitValue = 0;
			for ( int idx = 0; idx < value.length(); idx++ ) {
			      digitValue = hexDigitValue(value.charAt(value.length() - idx - 1));
			      this.words[word] += (digitValue << ((idx % 4) * 4));
			      if ( ( idx % 4 ) == 3 ) {
					   if ( word == 0 ) return;
					   word--;
			      }
			}
		}
	}
	
	//Divide a 128bit int by a positive integer 16bit int and return the 32bit int remainder
	public static int remainder(Uint128 A, int B) {
		   int remainder = 0;
		   for ( int idx = 0; idx < WORDS; idx++ ) {
		      long tmp = (A.words[idx] & 65535L) + ((long) remainder << 16);
		      remainder = (int) (tmp % B);
           }
           return remainder;   
	}
	
	public static Uint128 subtract(Uint128 A, Uint128 B) {
		Uint128 D = new Uint128();
		long borrow = 0, tmp = 0;
		for ( int idx = WORDS - 1; idx > 0; idx-- ) {
			tmp = ( A.words[idx] - B.words[idx] ) - borrow;
			D.words[idx] = tmp >= 0 ? tmp : tmp + 65536L;
			borrow = tmp >= 0 ? 0 : 1;
		}
		tmp = ( A.words[0] - B.words[0] ) - borrow;
		D.words[0] = tmp >= 0 ? tmp : tmp + 65536L;
		return D;
	}
	
	public static int compare( Uint128 A, Uint128 B ) {
		for ( int idx = 0; idx < WORDS; idx++ ) {
			if ( A.words[idx] > B.words[idx] ) return 1;
			if ( A.words[idx] < B.words[idx] ) return -1;
		}
		return 0;
	}
	
	//Multiply two Uint128 together, returning zero on overflow
	public static Uint128 multiply(Uint128 A, Uint128 B) {
		   Uint128 R = new Uint128();
		   for ( int x = 0; x < WORDS; x++ ) {
				if ( A.words[x] != 0 ) {
				   for ( int y = 0; y < WORDS; y++ ) {
					  if ( B.words[y] != 0 ) {
						  //partial product lands above the most significant word
						  if ( ( x + y ) < ( WORDS - 1 ) ) {
							  return new Uint128();
						  }
						  Uint128 tmp = new Uint128();
						  long value = A.words[x] * B.words[y];
						  tmp.words[( x + y ) - ( WORDS - 1 )] = value & 65535L;
						  //high half would not fit into the top word
						  if ( ((x + y) < WORDS) && value > 65535L ) {
							  return new Uint128();
						  }
						  //high half goes one word up, if there is one
						  if ( ( x + y ) >= WORDS ) {
							  tmp.words[x + y - WORDS] = (value >> 16) & 65535L;
						  }
						  Uint128 sum = add(R, tmp);
						  //a carry out of the most significant word is an overflow too
						  if ( compare(sum, R) < 0 ) {
							  return new Uint128();
						  }
						  R = sum;
					  }
				   }
				}
		   }
		   return R;
	}
	
	//Returns the 16bit word at the given index
	public int getWord( int column ) {
		return (int) (this.words[column] & 65535L);
	}
	
	public String toString() {
		String base16 = signPrefixes[0];
		//Format sign of string
		if ( this.sign < 0 ) {
			base16 = signPrefixes[1];
		}
		long nibble = 0;
		for ( int idx = 0; idx < WORDS; idx++ ) {
			 nibble = ( this.words[idx] & 61440L ) >> 12;
			 base16 += nibble < 10 ? (char) ( '0' + nibble ): (char) ( 'A' + nibble - 10 );
			 nibble = ( this.words[idx] & 3840L ) >> 8;
			 base16 += nibble < 10 ? (char) ( '0' + nibble ): (char) ( 'A' + nibble - 10 );
			 nibble = ( this.words[idx] & 240L ) >> 4;
			 base16 += nibble < 10 ? (char) ( '0' + nibble ): (char) ( 'A' + nibble - 10 );
			 nibble = ( this.words[idx] & 15L ) >> 0;
			 base16 += nibble < 10 ? (char) ( '0' + nibble ): (char) ( 'A' + nibble - 10 );
		}
		return base16;
	}
}
