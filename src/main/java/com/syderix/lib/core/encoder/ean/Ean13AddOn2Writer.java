package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarElement;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

public class Ean13AddOn2Writer extends Ean13Writer
{
  private static final int dataLength = 12;
  private static final int addOnLength = 2;

  public Ean13AddOn2Writer()
  {
    typeId = 11;
    addOnEnabled = true;
  }

  public String trimData(String s, int type)
  {
    return s.substring(0, dataLength);
  }

  @Override
  public final int[] normalizeInput(int[] tokens)
  {
    // 2752513 marks the 2-digit add-on
    tokens = TemplateParser.keepTokensOf(tokens, TemplateParser.MARKER_LEN_2);

    if (tokens.length != dataLength + 1 + addOnLength)
    {
      return null;
    }

    if (tokens[dataLength] != TemplateParser.MARKER_LEN_2)
    {
      return null;
    }

    int[] a = new int[dataLength + 1 + addOnLength];

    System.arraycopy(tokens, 0, a, 0, a.length);

    return a;
  }

  @Override
  public BarElement[] encodeSupplement(int[] digits, int type)
  {
    return encodeAddOn(DigitsToString.getText(digits));
  }
}
