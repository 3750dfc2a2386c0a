package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarElement;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

public class Ean13AddOn5Writer extends Ean13Writer
{
  private static final int dataLength = 12;
  private static final int addOnLength = 5;

  public Ean13AddOn5Writer()
  {
    typeId = 12;
    addOnEnabled = true;
  }

  @Override
  public final int[] normalizeInput(int[] tokens)
  {
    // 2752514 marks the 5-digit add-on
    tokens = TemplateParser.keepTokensOf(tokens, TemplateParser.MARKER_LEN_5);

    if (tokens.length != dataLength + 1 + addOnLength)
    {
      return null;
    }

    if (tokens[dataLength] != TemplateParser.MARKER_LEN_5)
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
    return encodeAddOn5(DigitsToString.getText(digits));
  }


}
