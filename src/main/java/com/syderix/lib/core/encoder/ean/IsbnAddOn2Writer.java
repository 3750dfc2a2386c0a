package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarElement;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

public class IsbnAddOn2Writer extends IsbnWriter
{
  private static final int dataLength = 12;
  private static final int addOnLength = 2;

  public IsbnAddOn2Writer()
  {
    typeId = 46;
    addOnEnabled = true;
  }

  @Override
  public final int[] normalizeInput(int[] tokens)
  {
    // 2752513 marks the 2-digit add-on
    tokens = TemplateParser.keepTokensOf(tokens, TemplateParser.MARKER_LEN_2);

    // One extra for the supplement marker.
    if (tokens.length != dataLength + 1 + addOnLength)
    {
      return null;
    }

    if (tokens[dataLength] != TemplateParser.MARKER_LEN_2)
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
