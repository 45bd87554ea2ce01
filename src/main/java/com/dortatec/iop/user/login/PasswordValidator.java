/*
 * Scores a password against four length-bounded character rules and maps the count of matches to a
 * strength from 0 to 3; isValidPassword is true only for strength 0, which the login flow treats
 * as a too-simple password.
 */
package com.dortatec.iop.user.login;

import org.jetbrains.annotations.NotNull;

import java.util.regex.Pattern;

public final class PasswordValidator {

    public static final PasswordValidator INSTANCE = new PasswordValidator();

    private PasswordValidator() {

    }

    public final boolean isValidPassword(@NotNull String pw) {
        return getPasswordStrength(pw) == 0;
    }

    public final int getPasswordStrength(@NotNull String pw) {
        int score = 0;
        if (Pattern.matches("^(?=.*\\d).{8,16}$", pw)) {
            ++score;
        }
        if (Pattern.matches("^(?=.*[A-Z]).{8,16}$", pw)) {
            ++score;
        }
        if (Pattern.matches("^(?=.*[a-z]).{8,16}$", pw)) {
            ++score;
        }
        if (Pattern.matches("^(?=.*?[#?!@$%^&*\\-+/()_.]).{8,16}$", pw)) {
            ++score;
        }
        int strength = 0;
        // Each rule also demands 8 to 16 characters, so any other length scores 0. Example:
        // Passw0rd matches digit, upper and lower, score 3, strength 2; abcdefgh scores 1,
        // strength 0.
        switch (score) {
            case 2:
                strength = 1;
                break;
            case 3:
                strength = 2;
                break;
            case 4:
                strength = 3;
                break;
            default:
                strength = 0;
        }

        return strength;
    }
}
