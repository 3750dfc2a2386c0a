package com.syderix.lib.core.encoder.ean;

import com.syderix.lib.core.model.BarcodeResult;
import com.library.core.protocol.util.encoding.DigitsToString;
import com.template.parse.TemplateParser;

/**
 * <p>This class renders an ISSN.</p>
 *
 * <p>The ISSN uses the prefix 977 and is encoded as EAN-13.</p>
 */
public class IssnWriter extends Ean13Writer
{
  private static final int dataLength = 9;
  private static final String prefix;

  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if (length <= 1 || length > index)
    {
      do
      {
        int position = index;
        while (true)
        {
          char ch = chars[index];
          int key;
          switch (position % 5)
          {
            case 0:
              key = 45;
              break;
            case 1:
              key = 89;
              break;
            case 2:
              key = 32;
              break;
            case 3:
              key = 51;
              break;
            default:
              key = 96;
              break;
          }
          chars[index] = (char) (ch ^ key);
          position++;
          if (length != 0)
          {
            break;
          }
          index = length;
        }
        index = position;
      } while (length > index);
    }
    prefix = new String(chars).intern();
  }

  public IssnWriter()
  {
    typeId = 15;
  }

  private char computeCheckChar(int[] digits)
  {
    int checksum = 0;
    int weight = 8;
    for (int i = 3; i < 10; i++)
    {
      checksum += weight * (digits[i] - '0');
      weight--;
      if (callCount != 0)
      {
        break;
      }
    }

    checksum = (11 - checksum % 11) % 11;
    return (char) (checksum != 10 ? checksum + '0' : 'X');
  }

  @Override
  public int[] normalizeInput(int[] a)
  {
    a = TemplateParser.stripMarkers(a);
    if (a.length != dataLength)
    {
      return null;
    }

    int[] a2 = new int[a.length + 3];
    a2[0] = '9';
    a2[1] = '7';
    a2[2] = '7';
    System.arraycopy(a, 0, a2, 3, a.length);

    return a2;
  }

  @Override
  public BarcodeResult[] createResults(int[] digits, boolean bypassRatio)
  {
    digits = appendCheckDigit(digits);
    String issnText = DigitsToString.getText(digits);


    BarcodeResult[] results = new BarcodeResult[4];
    results[0] = new BarcodeResult();
    results[0].text = issnText.substring(1, 7);
    results[0].start = startGuard.length;
    results[0].end = results[0].start + (digitModules * 6);
    results[0].group = 0;
    results[0].offset = labelWidth;

    results[1] = new BarcodeResult();
    results[1].text = issnText.substring(7, 13);
    results[1].start = startGuard.length + (digitModules * 6)
        + middleGuard.length;
    results[1].end = results[1].start + (digitModules * 6);
    results[1].group = 0;
    results[1].offset = labelWidth;

    results[2] = new BarcodeResult();
    results[2].text = issnText.substring(0, 1);
    results[2].start = 0;
    results[2].end = startGuard.length;
    results[2].format = BarcodeResult.PREFIX;
    results[2].group = 2;
    results[2].offset = labelWidth;

    results[3] = new BarcodeResult();
    String ean5Text = prefix
        + issnText.substring(3, 7) + ""
        + issnText.substring(7, 10) + ""
        + computeCheckChar(digits);

    results[3].text = ean5Text;
    results[3].format = BarcodeResult.ADDON;
    results[3].group = 0;
    results[3].offset = 0;
    results[3].extra = 1;
    if (instanceCount != 0)
    {
      callCount++;
    }
    return results;
  }
}
