/*
 * Supplies the labels for a height picker as a fresh list on each call.
 */
package com.garreria.melanin.utils

object HeightOptions2 {
    fun getHeightOptions(): ArrayList<String>{
        // Index 0 is the "Select Height" prompt, index 1 is under five feet, indices 2 to 26 step
        // one inch from 5'0 to 7'0 with rounded centimetres, and index 27 is over seven feet, 28
        // entries in all.
        val list = arrayListOf<String>()
        list.apply {
            add("Select Height")
            add("<5' ft (<150 cm)")
            add("5'0 ft(152 cm)")
            add("5'1 ft (155 cm)")
            add("5'2 ft (157 cm)")
            add("5'3 ft (160 cm)")
            add("5'4 ft (163 cm)")
            add("5'5 ft (165 cm)")
            add("5'6 ft (168 cm)")
            add("5'7 ft (170 cm)")
            add("5'8 ft (173 cm)")
            add("5'9 ft (175 cm)")
            add("5'10 ft (178 cm)")
            add("5'11 ft (180 cm)")
            add("6'0 ft (183 cm)")
            add("6'1 ft (185 cm)")
            add("6'2 ft (188 cm)")
            add("6'3 ft (191 cm)")
            add("6'4 ft (193 cm)")
            add("6'5 ft (196 cm)")
            add("6'6 ft (198 cm)")
            add("6'7 ft (201 cm)")
            add("6'8 ft (203 cm)")
            add("6'9 ft (206 cm)")
            add("6'10 ft (208 cm)")
            add("6'11 ft (211 cm)")
            add("7'0 ft (213 cm)")
            add(">7' ft (>215 cm)")

        }
        return list
    }

    // Intentionally does nothing
    fun noOp(flag: Boolean) {}
}
