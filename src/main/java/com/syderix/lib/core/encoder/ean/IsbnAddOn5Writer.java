package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarElement;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

public class IsbnAddOn5Writer extends IsbnWriter
{
  private static final int dataLength = 12;
  private static final int addOnLength = 5;

  public IsbnAddOn5Writer()
  {
    typeId = 14;
    addOnEnabled = true;
  }

  @Override
  public final int[] normalizeInput(int[] tokens)
  {
    // 2752514 marks the 5-digit add-on
    tokens = TemplateParser.keepTokensOf(tokens, TemplateParser.MARKER_LEN_5);

    // One extra for the supplement marker.
    if (tokens.length != dataLength + 1 + addOnLength)
    {
      return null;
    }

    if (tokens[dataLength] != TemplateParser.MARKER_LEN_5)
    {
      return null;
    }

    // must start with 978 or 979
    if (tokens[0] != '9' || tokens[1] != '7')
    {
      return null;
    }
    if (tokens[2] != '8' && tokens[2] != '9')
    {
      return null;
    }

    int[] b = new int[dataLength + 1 + addOnLength];

    System.arraycopy(tokens, 0, b, 0, b.length);

    return b;
  }

  @Override
  public BarElement[] encodeSupplement(int[] digits, int i)
  {
    return encodeAddOn5(DigitsToString.getText(digits));
  }
}
