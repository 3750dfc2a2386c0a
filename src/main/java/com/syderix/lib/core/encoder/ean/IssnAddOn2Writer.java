package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarElement;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

public class IssnAddOn2Writer extends IssnWriter
{
  private static final int dataLength = 9;
  private static final int addOnLength = 2;

  public IssnAddOn2Writer()
  {
    typeId = 16;
    addOnEnabled = true;
  }

  @Override
  public final int[] normalizeInput(int[] tokens)
  {
    // 2752513 marks the 2-digit add-on
    tokens = TemplateParser.keepTokensOf(tokens, TemplateParser.MARKER_LEN_2);

    int[] a = null;
    if (tokens.length == dataLength + 1 + addOnLength
        && tokens[dataLength] == TemplateParser.MARKER_LEN_2)
    {
      a = new int[dataLength + 1 + addOnLength];
      System.arraycopy(tokens, 0, a, 0, a.length);
    }

    int[] a2 = null;
    if (a != null)
    {
      a2 = new int[a.length + 3];
      a2[0] = '9';
      a2[1] = '7';
      a2[2] = '7';
      System.arraycopy(a, 0, a2, 3, a.length);
    }

    return a2;
  }

  @Override
  public BarElement[] encodeSupplement(int[] digits, int type)
  {
    return encodeAddOn(DigitsToString.getText(digits));
  }
}
